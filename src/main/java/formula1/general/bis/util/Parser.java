/*
 * Turns JSON read from raw resources or external storage into JSONArrays, and flattens team and
 * driver entries into the String arrays that Commons holds. The read methods swallow every failure
 * and return an empty array. parse and parseCorridori instead throw JSONException on a missing key
 * before touching Commons, so a failed call leaves Commons as it was. All reading goes through
 * readStream, which decodes the whole stream as UTF-8 and closes it on every path.
 */
package formula1.general.bis.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the app's JSON data and fills the arrays that Commons shares.
 */
public class Parser {

	private static Parser instance;

	/**
	 * Order matters: parseCorridori sends the k-th key's values to the k-th Commons setter, from
	 * nome into setCorridore through to titoli into setTitoli.
	 */
	private static final String[] DRIVER_KEYS = { "nome", "eta", "nazione", "caps", "points",
			"altezza", "peso", "gpdisputati", "vittorie", "titoli" };

	public static synchronized Parser getInstance() {
		if (instance == null) {
			instance = new Parser();
		}
		return instance;
	}

	/**
	 * Reads a raw JSON resource; a resource that can't be read or parsed gives an empty array.
	 */
	public JSONArray createArrayJson(Context ctx, int rawId) {
		try {
			return new JSONArray(readStream(ctx.getResources().openRawResource(rawId)));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	/**
	 * Keeps the races, leaving out the rest days ("gara" equal to "Riposo").
	 */
	public JSONArray createTappeArrayJson(JSONArray stagesArray) {
		JSONArray tappe = new JSONArray();
		for (int i = 0; i < stagesArray.length(); i++) {
			JSONObject stage = stagesArray.optJSONObject(i);
			// Because of optJSONObject, a non-object entry is skipped; because of optString, an
			// entry lacking gara is kept. For gara values 1, Riposo and 2, the result holds the
			// entries for 1 and 2 in that order. The kept objects are the input's own, not copies.
			if (stage != null && !"Riposo".equals(stage.optString("gara"))) {
				tappe.put(stage);
			}
		}
		return tappe;
	}

	/**
	 * Reads the video list that VideoActivity downloads; no file, or one that holds no list,
	 * gives an empty array.
	 */
	public JSONArray createArrayJsonLink(Context ctx) {
		// The file is read from a fixed path under the external storage root.
		File file = new File(Environment.getExternalStorageDirectory() + "/formula1_2013/link.json");
		try {
			return new JSONArray(readStream(new FileInputStream(file)));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONArray();
		}
	}

	/**
	 * Gathers each entry's value of key into Commons' team names.
	 */
	public void parse(JSONArray array, String key) throws JSONException {
		String[] values = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
			// getString throws if any entry lacks key, and Commons then keeps its previous team
			// names.
			values[i] = array.getJSONObject(i).getString(key);
		}
		Commons.getInstance().setSquadre(values);
	}

	/**
	 * Fills Commons' driver arrays, one entry per driver in the same order, with the drivers of
	 * the team whose "squadra" equals team; no such team leaves them empty.
	 */
	public void parseCorridori(JSONArray array, String team) throws JSONException {
		JSONArray drivers = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			// Every entry is checked, so if two teams share a name the drivers of the last one
			// win. An entry without squadra throws.
			if (array.getJSONObject(i).getString("squadra").equals(team)) {
				drivers = array.getJSONObject(i).getJSONArray("piloti");
			}
		}
		// The array is indexed by key and then by driver. With 2 drivers this is 10 arrays of 2,
		// and values[0] holds both names.
		String[][] values = new String[DRIVER_KEYS.length][drivers.length()];
		for (int i = 0; i < drivers.length(); i++) {
			for (int k = 0; k < DRIVER_KEYS.length; k++) {
				values[k][i] = drivers.getJSONObject(i).getString(DRIVER_KEYS[k]);
			}
		}
		Commons commons = Commons.getInstance();
		commons.setCorridore(values[0]);
		commons.setEta(values[1]);
		commons.setNazione(values[2]);
		commons.setCaps(values[3]);
		commons.setPoints(values[4]);
		commons.setAltezza(values[5]);
		commons.setPeso(values[6]);
		commons.setGpdisputati(values[7]);
		commons.setVittorie(values[8]);
		commons.setTitoli(values[9]);
	}

	private String readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Decoding waits until every byte is buffered, so a multi-byte character that is split
			// across two reads still decodes whole.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
