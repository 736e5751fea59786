// Stand-in for another app on the device: the character-data provider of
// com.dralatro.hanzidataanalysis, which HanziManager/HanziDataManager and depict/DatabaseLib query.
// Not that app's code or data: it answers from the made-up characters of data/hanzi.json.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * content://com.dralatro.hanzidataanalysis/{table}: read-only queries (projection, selection,
 * arguments and sort order as the callers give them) on an in-memory database built from
 * data/hanzi.json at onCreate:
 * <ul>
 * <li>HanziData: ID, WORD, SPELL, PINDU, GRADE, STRUCT, WUBI, STRUCTRAD, JIEXING, STROKECOUNT,
 * EXPLAIN, WORDSTONE, SENTENCE, SOUNDID, PINDUID, STROKEID, REMARK; one row per reading, whose
 * sound, spelled sound and strokes have the row's ID.</li>
 * <li>HanziConfig: CONFIGNAME 'dataVersions', CONFIGVALUE = the data's version.</li>
 * <li>HanziSound (ID, SOUNDNAME, SOUND) and HanziPindu (ID, SOUND): WAV tones; the stroke kinds'
 * sounds are HanziSound rows 1000 + kind.</li>
 * <li>HanziStrokeSound: STROKENAME, STROKEENCODING (the kind), STROKESOUNDID, STROKESOUNDNAME.</li>
 * <li>HanziStroke (ID, STROKENAME, STROKE): the stroke data DatabaseLib reads: the stroke count
 * (4 bytes, little-endian) at byte 16, the strokes from byte 24, each its kind (1 byte), its point
 * count n (2 bytes), 1 spare byte, n points of x and y (1 byte each) and 2 spare bytes. A stroke's
 * points are its cross-sections, 9 units wide, one per unit along its centre line, each scanned
 * from the same side, as the views expect.</li>
 * </ul>
 */
public class HanziDataProvider extends ContentProvider {

    public static final String AUTHORITY = "com.dralatro.hanzidataanalysis";
    private static final int WIDTH = 9;
    private static final int RATE = 16000;

    private SQLiteDatabase db;

    /** Installs the provider's app and registers the provider, as the device would have them. */
    public static void register() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = AUTHORITY;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = AUTHORITY;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = AUTHORITY;
        info.name = HanziDataProvider.class.getName();
        Robolectric.buildContentProvider(HanziDataProvider.class).create(info);
    }

    @Override
    public boolean onCreate() {
        JsonObject data = StubServer.data("hanzi");
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE HanziData (ID INTEGER, WORD TEXT, SPELL TEXT, PINDU TEXT, GRADE TEXT,"
                + " STRUCT TEXT, WUBI TEXT, STRUCTRAD TEXT, JIEXING TEXT, STROKECOUNT INTEGER, EXPLAIN TEXT,"
                + " WORDSTONE TEXT, SENTENCE TEXT, SOUNDID INTEGER, PINDUID INTEGER, STROKEID INTEGER, REMARK TEXT)");
        db.execSQL("CREATE TABLE HanziConfig (CONFIGNAME TEXT, CONFIGVALUE TEXT)");
        db.execSQL("CREATE TABLE HanziSound (ID INTEGER, SOUNDNAME TEXT, SOUND BLOB)");
        db.execSQL("CREATE TABLE HanziPindu (ID INTEGER, SOUND BLOB)");
        db.execSQL("CREATE TABLE HanziStroke (ID INTEGER, STROKENAME TEXT, STROKE BLOB)");
        db.execSQL("CREATE TABLE HanziStrokeSound (STROKENAME TEXT, STROKEENCODING INTEGER,"
                + " STROKESOUNDID INTEGER, STROKESOUNDNAME TEXT)");

        ContentValues config = new ContentValues();
        config.put("CONFIGNAME", "dataVersions");
        config.put("CONFIGVALUE", data.get("version").getAsString());
        db.insert("HanziConfig", null, config);

        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("strokeNames").entrySet()) {
            int encoding = Integer.parseInt(kind.getKey());
            String name = kind.getValue().getAsString();
            ContentValues row = new ContentValues();
            row.put("STROKENAME", name);
            row.put("STROKEENCODING", encoding);
            row.put("STROKESOUNDID", 1000 + encoding);
            row.put("STROKESOUNDNAME", name + ".wav");
            db.insert("HanziStrokeSound", null, row);
            insertSound(1000 + encoding, name, tones(0.2, 500 + 20 * encoding));
        }

        for (JsonElement e : data.getAsJsonArray("hanzi")) {
            JsonObject h = e.getAsJsonObject();
            int id = h.get("id").getAsInt();
            JsonArray strokes = h.getAsJsonArray("strokes");
            ContentValues row = new ContentValues();
            row.put("ID", id);
            for (String column : new String[]{"word", "spell", "pindu", "grade", "struct", "wubi",
                    "structrad", "jiexing", "explain", "wordstone", "sentence", "remark"}) {
                row.put(column.toUpperCase(), h.get(column).getAsString());
            }
            row.put("STROKECOUNT", strokes.size());
            row.put("SOUNDID", id);
            row.put("PINDUID", id);
            row.put("STROKEID", id);
            db.insert("HanziData", null, row);

            insertSound(id, h.get("spell").getAsString(), tones(0.5, 300 + 10 * id));
            ContentValues pindu = new ContentValues();
            pindu.put("ID", id);
            pindu.put("SOUND", tones(0.3, 250 + 10 * id, 0.3, 300 + 10 * id));
            db.insert("HanziPindu", null, pindu);

            ContentValues stroke = new ContentValues();
            stroke.put("ID", id);
            stroke.put("STROKENAME", h.get("word").getAsString());
            stroke.put("STROKE", strokeData(strokes));
            db.insert("HanziStroke", null, stroke);
        }
        return true;
    }

    private void insertSound(int id, String name, byte[] wav) {
        ContentValues row = new ContentValues();
        row.put("ID", id);
        row.put("SOUNDNAME", name + ".wav");
        row.put("SOUND", wav);
        db.insert("HanziSound", null, row);
    }

    /** A WAV of tones one after the other: seconds, frequency, seconds, frequency, ... */
    private static byte[] tones(double... parts) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (int p = 0; p + 1 < parts.length; p += 2) {
            int n = (int) (parts[p] * RATE);
            for (int i = 0; i < n; i++) {
                int s = (int) (8000 * Math.sin(2 * Math.PI * parts[p + 1] * i / RATE));
                pcm.write(s & 0xff);
                pcm.write((s >> 8) & 0xff);
            }
        }
        return Audio.wav(pcm.toByteArray(), RATE);
    }

    private static byte[] strokeData(JsonArray strokes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[16]);
        put(out, strokes.size(), 4);
        out.writeBytes(new byte[4]);
        for (JsonElement s : strokes) {
            JsonObject stroke = s.getAsJsonObject();
            ByteArrayOutputStream points = new ByteArrayOutputStream();
            int n = crossSections(stroke.getAsJsonArray("line"), points);
            out.write(stroke.get("kind").getAsInt());
            put(out, n, 2);
            out.write(0);
            out.writeBytes(points.toByteArray());
            out.writeBytes(new byte[2]);
        }
        return out.toByteArray();
    }

    /** Writes the stroke's points (x, y bytes) along its centre line; returns how many. */
    private static int crossSections(JsonArray line, ByteArrayOutputStream out) {
        int count = 0;
        for (int v = 0; v + 1 < line.size(); v++) {
            JsonArray a = line.get(v).getAsJsonArray();
            JsonArray b = line.get(v + 1).getAsJsonArray();
            double ax = a.get(0).getAsDouble();
            double ay = a.get(1).getAsDouble();
            double length = Math.hypot(b.get(0).getAsDouble() - ax, b.get(1).getAsDouble() - ay);
            double dx = (b.get(0).getAsDouble() - ax) / length;
            double dy = (b.get(1).getAsDouble() - ay) / length;
            // the last segment also takes its end point
            int steps = (int) length + (v + 2 == line.size() ? 1 : 0);
            for (int s = 0; s < steps; s++) {
                int lastX = -1;
                int lastY = -1;
                for (int k = -WIDTH / 2; k <= WIDTH / 2; k++) {
                    int x = (int) Math.round(ax + dx * s - dy * k);
                    int y = (int) Math.round(ay + dy * s + dx * k);
                    if (x != lastX || y != lastY) {
                        out.write(x);
                        out.write(y);
                        count++;
                        lastX = x;
                        lastY = y;
                    }
                }
            }
        }
        return count;
    }

    private static void put(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
