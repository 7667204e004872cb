package app.download;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Container class for ICY stream metadata information.
 */
public class IcyMetadata {
    public String rawMetadata = "";
    public Map<String, String> metadata = null;

    /**
     * Gets the trimmed StreamTitle value.
     *
     * @return the stream title, or an empty string if none was parsed
     */
    public String getStreamTitle() {
        if (metadata == null) return "";
        if (!metadata.containsKey("StreamTitle")) return "";
        return metadata.get("StreamTitle").trim();
    }

    /**
     * Parses the raw metadata.
     */
    public void parseMetadata() {
        // Each parse replaces the map, so keys from an earlier message never linger.
        metadata = new HashMap<String, String>();

        // Only a ";" right after a closing quote ends a field, so a value may contain ";".
        String[] metadataMsg = rawMetadata.split("(?<=');");
        // Example: "StreamTitle='Song - Artist';StreamUrl='';" gives StreamTitle "Song - Artist"
        // and StreamUrl "". Keys are letters only.
        Pattern p = Pattern.compile("^([a-zA-Z]+)=\\'(.*)\\'$");
        for (int i = 0; i < metadataMsg.length; i++) {
            Matcher m = p.matcher(metadataMsg[i]);
            if (m.find()) {
                String key = m.group(1).trim();
                String value = m.group(2).trim();
                // If a key repeats, the last value wins.
                metadata.put(key, value);
            }
        }
    }
}
