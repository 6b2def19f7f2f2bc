package rma.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text and file helpers.
 */
public final class RMAIO
{
	private RMAIO()
	{
	}

	/**
	 * @return the text before the first <b>separator</b>, trimmed; the whole line, trimmed,
	 * when there is none. Never null.
	 */
	public static String getType(String line, String separator)
	{
		int index = line.indexOf(separator);
		return (index < 0 ? line : line.substring(0, index)).trim();
	}

	/**
	 * @return the text after the first <b>separator</b>, trimmed; "" when there is none.
	 */
	public static String getParam(String line, String separator)
	{
		int index = line.indexOf(separator);
		return index < 0 ? "" : line.substring(index + separator.length()).trim();
	}

	/**
	 * @return the value written with <b>decimals</b> decimals, rounded half up
	 */
	public static String setPrecision2(double value, int decimals)
	{
		return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Writes <b>text</b> and a line break; a failure is reported on the console.
	 */
	public static void fout(BufferedWriter output, String text)
	{
		try
		{
			output.write(text);
			output.newLine();
		}
		catch (IOException e)
		{
			System.out.println("Cannot write: " + e.getMessage());
		}
	}

	/**
	 * @return <b>dir</b> and <b>name</b> joined by one "/"; just the name for no dir
	 */
	public static String concatPath(String dir, String name)
	{
		if (dir == null || dir.isEmpty())
			return name;
		return dir.endsWith("/") || dir.endsWith("\\") ? dir + name : dir + "/" + name;
	}

	/**
	 * @return the last part of a path ("w/Basin" gives "Basin"), or null for null
	 */
	public static String getFileFromPath(String path)
	{
		if (path == null)
			return null;
		String trimmed = path.replaceAll("[/\\\\]+$", "");
		return trimmed.substring(Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\')) + 1);
	}

	/**
	 * @return the last part of a path without its extension ("x/flow.py" gives "flow")
	 */
	public static String getFileNameNoExtension(String path)
	{
		String name = getFileFromPath(path);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * @return 0 on Windows, 1 on other systems
	 */
	public static int getOSType()
	{
		return System.getProperty("os.name").startsWith("Windows") ? 0 : 1;
	}

	/**
	 * @return <b>text</b> with every <b>find</b> replaced by <b>replacement</b>
	 */
	public static String replace(String text, String find, String replacement)
	{
		return text.replace(find, replacement);
	}
}
