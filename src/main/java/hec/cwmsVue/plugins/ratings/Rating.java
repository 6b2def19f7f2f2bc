package hec.cwmsVue.plugins.ratings;

import hec.io.Identifier;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * One rating, read from its text file: a summary line, a units line, a details line, then
 * one "input output" pair a line, inputs rising. A file that cannot be read gives a rating
 * without pairs whose summary says why.
 */
class Rating
{
  private String _summary = "";
  private String _units = "";
  private String _details = "";
  private final double[] _inputs;
  private final double[] _outputs;

  Rating(Identifier id)
  {
    List<double[]> pairs = new ArrayList<double[]>();
    try {
      List<String> lines = Files.readAllLines(Paths.get(id.getPath()));
      if (lines.size() < 3)
        throw new IOException("it has no summary, units and details lines");
      _summary = lines.get(0).trim();
      _units = lines.get(1).trim();
      _details = lines.get(2).trim();
      for (String line : lines.subList(3, lines.size())) {
        if (line.trim().isEmpty())
          continue;
        String[] values = line.trim().split("\\s+");
        pairs.add(new double[] {Double.parseDouble(values[0]), Double.parseDouble(values[1])});
      }
    }
    catch (IOException | RuntimeException e) {
      _summary = "Cannot read " + id.getName() + ": " + e.getMessage();
      pairs.clear();
    }
    _inputs = new double[pairs.size()];
    _outputs = new double[pairs.size()];
    for (int i = 0; i < pairs.size(); i++) {
      _inputs[i] = pairs.get(i)[0];
      _outputs[i] = pairs.get(i)[1];
    }
  }

  String getSummary()
  {
    return _summary;
  }

  String getUnits()
  {
    return _units;
  }

  String getDetails()
  {
    return _details;
  }

  /**
   * @return the output for <b>input</b>, interpolated linearly
   */
  double rate(double input) throws RatingException
  {
    return interpolate(input, _inputs, _outputs);
  }

  /**
   * @return the input that gives <b>output</b>, interpolated linearly
   */
  double reverseRate(double output) throws RatingException
  {
    return interpolate(output, _outputs, _inputs);
  }

  private static double interpolate(double x, double[] xs, double[] ys) throws RatingException
  {
    for (int i = 1; i < xs.length; i++) {
      double low = Math.min(xs[i - 1], xs[i]);
      double high = Math.max(xs[i - 1], xs[i]);
      if (x >= low && x <= high)
        return xs[i] == xs[i - 1] ? ys[i - 1] : ys[i - 1] + (x - xs[i - 1]) * (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
    }
    if (xs.length == 1 && x == xs[0])
      return ys[0];
    throw new RatingException(x + " is outside the rating");
  }
}
