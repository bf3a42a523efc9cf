/*
 * Parses a response into its "isfk" string after replaceSpecStr has stripped whitespace and
 * punctuation from the raw text.
 */
package com.gardalix.bcns.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackParser extends BaseParser<String> {

	@Override
	public String parseJSON(String jsonString) throws JSONException {
		System.out.println("result---"+jsonString);
		// ASCII braces, colons and double quotes are not in the pattern, so they survive; commas,
		// spaces and periods are removed everywhere, including inside values, so "1. ok" becomes
		// "1ok".
		jsonString=replaceSpecStr(jsonString);
		System.out.println("result---"+jsonString);
		JSONObject object = new JSONObject(jsonString);
		return object.getString("isfk");
	}
	public static String replaceSpecStr(String str) {
	       String repl = null;
	       // Null or whitespace-only input returns null rather than "".
	       if (str != null && !"".equals(str.trim())) {
	           String regEx="[\\s~·`!！@#￥$%^……&*（()）\\-——\\-\\\n_=+【\\[\\]】｛｝\\|、\\\\；;‘'“”，,《<。.》>、/？?]";
	           Pattern p = Pattern.compile(regEx);  
	           Matcher m = p.matcher(str);  
	            repl=m.replaceAll("");
	       }
	       return repl;
	   }

}
