/* Stand-in for xUtils 2 RequestParams (not served by any registry): body parameters of a POST,
 * sent as a UTF-8 form, or as multipart/form-data when a file is added. */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

    final List<String[]> bodyParams = new ArrayList<String[]>();
    final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, file);
    }
}
