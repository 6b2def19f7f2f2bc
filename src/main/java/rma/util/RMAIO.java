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
}
