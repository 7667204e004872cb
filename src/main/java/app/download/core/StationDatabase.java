package app.download.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.solravel.allpunjabiradio.MainActivity;
import in.solravel.allpunjabiradio.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The station database: rs_tb holds one row per station (rsg is its genre), gp the installed list
 * version. The rows come from the content server's station list, one station a line:
 * rsid|rsg|rsn|rsrm|rsbr|rsf|rsenc|rsbs|l3|rsu
 */
public class StationDatabase extends SQLiteOpenHelper {
    public static final String[] COLUMNS = {"rsid", "rsg", "rsn", "rsrm", "rsbr", "rsf", "rsenc", "rsbs", "l3", "rsu"};
    public boolean preloaded = false;
    /** True while reload replaces the rows. */
    public boolean locked = false;
    public final Context context;

    public StationDatabase(Context context) {
        super(context, "stations.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rs_tb (rsid INTEGER PRIMARY KEY, rsg TEXT NOT NULL, rsn TEXT, rsrm TEXT, rsbr INTEGER,"
                + " rsf TEXT NOT NULL, rsenc TEXT NOT NULL, rsbs INTEGER, l3 TEXT NOT NULL, rsu TEXT)");
        db.execSQL("CREATE TABLE gp (dblstver INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fetches the station list of the given version and replaces all rows and the stored version.
     * A list that cannot be fetched or read leaves the rows as they were.
     */
    public void reload(Context context, int version, int dayCounter) throws IOException {
        URLConnection connection = new URL(((MainActivity) context).getDir(0) + "stations.txt?v=" + version
                + "&d=" + dayCounter).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split("\\|", -1);
                if (fields.length == COLUMNS.length) rows.add(fields);
            }
        }
        if (rows.isEmpty()) throw new IOException("Empty station list");
        locked = true;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("rs_tb", null, null);
            for (String[] fields : rows) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < COLUMNS.length; i++) values.put(COLUMNS[i], fields[i].trim());
                db.insertOrThrow("rs_tb", null, values);
            }
            db.delete("gp", null, null);
            ContentValues listVersion = new ContentValues();
            listVersion.put("dblstver", version);
            db.insertOrThrow("gp", null, listVersion);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            locked = false;
        }
    }

    /**
     * Adds one id to MainActivity.stationIds and one row to MainActivity.stationItems for each
     * station of the genre, or, with genre -1, each station whose name contains text.
     */
    public void search(String text, int genre) {
        String where = genre == -1 ? "rsn LIKE ?" : "rsg = ?";
        String arg = genre == -1 ? "%" + text + "%" : "" + genre;
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT rsid, rsg, rsn, rsbr, rsf FROM rs_tb WHERE " + where + " ORDER BY rsid", new String[]{arg});
        while (cursor.moveToNext()) {
            StationItem item = new StationItem();
            item.id = "" + cursor.getInt(0);
            item.logoRes = getIconResource(cursor.getString(1));
            item.imagePath = context.getResources().getResourceEntryName(item.logoRes);
            item.title = cursor.getString(2);
            item.bitrate = cursor.getInt(3);
            item.favorite = "Y".equals(cursor.getString(4));
            MainActivity.stationIds.add(cursor.getInt(0));
            MainActivity.stationItems.add(item);
        }
        cursor.close();
    }

    /**
     * The icon of a genre: drawable p10 followed by the genre number, else the default station's.
     */
    public int getIconResource(String genre) {
        int id = context.getResources().getIdentifier("p10" + genre, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.p102;
    }
}
