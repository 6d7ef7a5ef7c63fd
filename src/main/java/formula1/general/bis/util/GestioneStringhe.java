/*
 * Offers stateless string helpers through one shared instance. Each date helper splits its
 * argument on "/" and parses one field. A date with fewer than three parts therefore throws
 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException. The name
 * helpers only rewrite spaces, and the driver lookup scans a fixed table.
 */
package formula1.general.bis.util;

/**
 * String helpers: race dates ("dd/MM/yyyy") in the forms of the deprecated Date constructor,
 * names turned into wiki and drawable names, and the drivers' Twitter addresses.
 */
public class GestioneStringhe {

	private static GestioneStringhe instance;

	/**
	 * Pairs of driver name and address, which controllaTwitter searches in order, returning the
	 * first match.
	 */
	private static final String[][] TWITTER = { { "Mark Webber", "twitter.com/AussieGrit" },
			{ "Lewis Hamilton", "twitter.com/LewisHamilton" }, { "Nico Rosberg", "twitter.com/nico_rosberg" },
			{ "Fernando Alonso", "twitter.com/alo_oficial" }, { "Felipe Massa", "twitter.com/MassaFelipe19" },
			{ "Romain Grosjean", "twitter.com/RGrosjean" }, { "Jenson Button", "twitter.com/JensonButton" },
			{ "Sergio Perez", "twitter.com/SChecoPerez" }, { "Paul di Resta", "twitter.com/pauldiresta" },
			{ "Daniel Ricciardo", "twitter.com/danielricciardo" }, { "Pastor Maldonado", "twitter.com/pastormaldo" },
			{ "Max Chilton", "twitter.com/maxchilton" } };

	public static synchronized GestioneStringhe getInstance() {
		if (instance == null) {
			instance = new GestioneStringhe();
		}
		return instance;
	}

	/** Year counted from 1900. */
	public int getAnno(String data) {
		// For "08/09/2013" the third field, 2013, gives 113.
		return Integer.parseInt(data.split("/")[2].trim()) - 1900;
	}

	/** Month counted from 0. */
	public int getMese(String data) {
		// For "08/09/2013" the second field, 9, gives 8.
		return Integer.parseInt(data.split("/")[1].trim()) - 1;
	}

	public int getGiorno(String data) {
		return Integer.parseInt(data.split("/")[0].trim());
	}

	/** Spaces become underscores, as in wiki page and drawable names. */
	public String adattaStringaWiki(String s) {
		return s.replace(" ", "_");
	}

	/** The name without its spaces. */
	public String adattaStringa(String s) {
		return s.replace(" ", "");
	}

	/** The driver's Twitter address without scheme, or "" for a driver who has none. */
	public String controllaTwitter(String corridore) {
		for (String[] entry : TWITTER) {
			// Case is ignored but spacing is not, so a name with a double space or extra padding
			// finds no entry.
			if (entry[0].equalsIgnoreCase(corridore)) {
				return entry[1];
			}
		}
		return "";
	}
}
