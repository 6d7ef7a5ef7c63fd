/*
 * Holds, in one process-wide instance, the JSON arrays and parsed string arrays that one screen
 * loads and another reads, plus the positions the user last picked. Nothing is copied: each getter
 * returns the very object its setter received, so a change made through one reference shows
 * everywhere. References stay null and positions zero until a setter runs. Values last as long as
 * the process, so readers depend on some earlier code having set them.
 */
package formula1.general.bis.util;

import org.json.JSONArray;

/**
 * Singleton through which the screens share the race and team data and the current selections.
 */
public class Commons {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static Commons instance;

	private JSONArray mStagesArray;
	private JSONArray mTappeArray;
	/**
	 * Held apart from mTappeArray, so setting one never changes the other.
	 */
	private JSONArray mTappeArrayBackup;
	private int mSelectItemPosition;
	private int mSelectTappaPosition;

	private JSONArray mSquadreArray;
	/**
	 * The team names that Parser.parse writes.
	 */
	private String[] mSquadre;
	/**
	 * The arrays from mCorridore to mTitoli are parallel. Parser.parseCorridori replaces them all
	 * in one call, so index i in each array describes the same driver of the chosen team.
	 */
	private String[] mCorridore;
	private String[] mEta;
	private String[] mNazione;
	private String[] mCaps;
	private String[] mPoints;
	private String[] mAltezza;
	private String[] mPeso;
	private String[] mGpdisputati;
	private String[] mVittorie;
	private String[] mTitoli;

	/**
	 * Synchronized so two threads calling it first cannot create two instances.
	 */
	public static synchronized Commons getInstance() {
		if (instance == null) {
			instance = new Commons();
		}
		return instance;
	}

	public JSONArray getStagesArray() {
		return mStagesArray;
	}

	public void setStagesArray(JSONArray stagesArray) {
		mStagesArray = stagesArray;
	}

	public JSONArray getTappeArrayJson() {
		return mTappeArray;
	}

	public void setTappeArray(JSONArray tappeArray) {
		mTappeArray = tappeArray;
	}

	public JSONArray getTappeArrayJsonBackup() {
		return mTappeArrayBackup;
	}

	public void setTappeArrayJsonBackup(JSONArray tappeArrayBackup) {
		mTappeArrayBackup = tappeArrayBackup;
	}

	public int getSelectItemPosition() {
		return mSelectItemPosition;
	}

	public void setSelectItemPosition(int selectItemPosition) {
		mSelectItemPosition = selectItemPosition;
	}

	public int getSelectTappaPosition() {
		return mSelectTappaPosition;
	}

	public void setSelectTappaPosition(int selectTappaPosition) {
		mSelectTappaPosition = selectTappaPosition;
	}

	public JSONArray getsquadreArray() {
		return mSquadreArray;
	}

	public void setSquadreArray(JSONArray squadreArray) {
		mSquadreArray = squadreArray;
	}

	public String[] getSquadre() {
		return mSquadre;
	}

	public void setSquadre(String[] squadre) {
		mSquadre = squadre;
	}

	public String[] getCorridore() {
		return mCorridore;
	}

	public void setCorridore(String[] corridore) {
		mCorridore = corridore;
	}

	public String[] getEta() {
		return mEta;
	}

	public void setEta(String[] eta) {
		mEta = eta;
	}

	public String[] getNazione() {
		return mNazione;
	}

	public void setNazione(String[] nazione) {
		mNazione = nazione;
	}

	public String[] getCaps() {
		return mCaps;
	}

	public void setCaps(String[] caps) {
		mCaps = caps;
	}

	public String[] getPoints() {
		return mPoints;
	}

	public void setPoints(String[] points) {
		mPoints = points;
	}

	public String[] getAltezza() {
		return mAltezza;
	}

	public void setAltezza(String[] altezza) {
		mAltezza = altezza;
	}

	public String[] getPeso() {
		return mPeso;
	}

	public void setPeso(String[] peso) {
		mPeso = peso;
	}

	public String[] getGpdisputati() {
		return mGpdisputati;
	}

	public void setGpdisputati(String[] gpdisputati) {
		mGpdisputati = gpdisputati;
	}

	public String[] getVittorie() {
		return mVittorie;
	}

	public void setVittorie(String[] vittorie) {
		mVittorie = vittorie;
	}

	public String[] getTitoli() {
		return mTitoli;
	}

	public void setTitoli(String[] titoli) {
		mTitoli = titoli;
	}
}
