// Stand-in for the JSON parser Bridge names (not served under that name): hands the parsing to Gson,
// a JSON object becoming a Map<String, Object>.
package app.json.parser;

import com.google.gson.Gson;

public class JsonParser {
    public static Object parse(String json) {
        return new Gson().fromJson(json, Object.class);
    }
}
