/*
 * Converts ampersand colour codes into section-sign codes and tests whether an argument consists
 * only of such codes or is off.
 */
package me.JaltaLix.ChatManagement;

import java.util.regex.Pattern;

public class ChangeColor {
	static Pattern colorCode = Pattern.compile("&([0-9a-fk-or])", Pattern.CASE_INSENSITIVE);

	public static String change(String text){
		return colorCode.matcher(text).replaceAll(code -> "\u00A7" + code.group(1).toLowerCase());
	}

	public static boolean isColorCode(String text){
		return text.equalsIgnoreCase("off") || text.matches("(?i)(&[0-9a-fk-or])+");
	}
}
