package rma.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JOptionPane;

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
	 * Writes <b>text</b> and a line break; a failure is thrown on as an UncheckedIOException.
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
			throw new java.io.UncheckedIOException(e);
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

	/** @return the number, or 0 when <b>text</b> is none */
	public static double parseDouble(String text)
	{
		return parseDouble(text, 0);
	}

	/** @return the number, or <b>defaultValue</b> when <b>text</b> is none */
	public static double parseDouble(String text, double defaultValue)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return defaultValue;
		}
	}

	/** @return the number, or 0 when <b>text</b> is none */
	public static float parseFloat(String text)
	{
		return (float)parseDouble(text, 0);
	}

	/** @return the whole number, or 0 when <b>text</b> is none */
	public static int parseInt(String text)
	{
		return parseInt(text, 0);
	}

	/** @return the whole number, or <b>defaultValue</b> when <b>text</b> is none */
	public static int parseInt(String text, int defaultValue)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (NumberFormatException | NullPointerException e)
		{
			return defaultValue;
		}
	}

	/** @return true for an absolute path; false for null */
	public static boolean isFullPath(String path)
	{
		return path != null && (new File(path).isAbsolute() || path.matches("^[A-Za-z]:[/\\\\].*"));
	}

	/**
	 * Shows an error message over <b>parent</b>; without a display it is printed.
	 */
	public static void postError(Component parent, String message)
	{
		if (GraphicsEnvironment.isHeadless())
			System.out.println("Error: " + message);
		else
			JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * @return <b>fullPath</b> relative to the folder <b>parentDir</b> ("../data/x.dss" for a
	 * file beside it), with "/" between names
	 * @param canonical true to resolve "." and ".." in both paths first
	 * @param forwardSlashes true to write "/" between names, false for this system's separator
	 */
	public static String getRelativePath(String parentDir, String fullPath, boolean canonical, boolean forwardSlashes)
	{
		java.nio.file.Path parent = java.nio.file.Paths.get(parentDir).toAbsolutePath();
		java.nio.file.Path full = java.nio.file.Paths.get(fullPath).toAbsolutePath();
		if (canonical)
		{
			parent = parent.normalize();
			full = full.normalize();
		}
		String relative = parent.relativize(full).toString();
		return forwardSlashes ? relative.replace(File.separatorChar, '/') : relative;
	}
}
