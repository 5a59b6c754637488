/*
 * Stand-in for afinal's AjaxParams (the HTTP library is not served): named string values and
 * files of one request.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
    public final Map<String, String> strings = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();

    public AjaxParams() {
    }

    public void put(String key, String value) {
        strings.put(key, value);
    }

    /**
     * Stores the File unopened, unlike afinal, which opens it and throws FileNotFoundException.
     */
    public void put(String key, File file) {
        files.put(key, file);
    }
}
