package Templet;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Loads the question text from a resource and picks one line per app start, cycling through the
 * lines by using a counter kept in record storage.
 */
public final class QuestionBank {
  /**
   * String array for question lines
   */
  public static String        questionLines[] = new String[16];
  /**
   * String array for question, options and answer
   */
  public static String        questionParts[] = new String[7];

  private String              rawText;

  int                         spacing         = 1;
  static int                  questionIndex   = 0;

  /**
   * Constructor
   *
   */
  public QuestionBank() {

    // load the stored question counter
    String counter = RecordStorage.load("counter");
    // An empty stored value means no counter has been saved yet, so the cycle starts from the
    // beginning.
    if (counter.length() == 0) {
      questionIndex = 0;

    } else {
      // we did write a number
      try {
        // A value that is not a number leaves questionIndex at its earlier static value.
        questionIndex = Integer.parseInt(counter);
      }
      catch (NumberFormatException nfe) {
        // do nothing
      }

    }

    // The counter moves on before it is used, so each start shows the next question; it wraps at
    // 15, giving indices 0 to 14.
    questionIndex++;
    if (questionIndex >= 15) {
      questionIndex = 0;
    }
    // now save it
    RecordStorage.save("counter", questionIndex + "");

    // load text
    rawText = readResource("/res/files/quesans.txt");
    // split the text into lines
    splitLines(rawText);

    questionParts = pickQuestion(questionLines);
  }

  private String readResource(String url) {
    String text = "";
    try {
      /* open the resource as a stream */
      InputStream is = getClass().getResourceAsStream(url);
      StringBuffer sbuf = new StringBuffer();
      /* read it in one byte at a time */
      byte[] buf = new byte[1];
      // One byte is read at a time and each byte becomes its own String, so a character encoded in
      // more than one byte is split across Strings.
      while (is.read(buf) != -1) {
        sbuf.append(new String(buf));
      }
      is.close();
      text = sbuf.toString().trim();
    }
    catch (IOException e) {
      System.out.println("Error in file reading");
      e.printStackTrace();
    }
    return text;
  }

  /**
   * Stores each line, cut at '\n', in questionLines; more than 16 lines overflow the array.
   */
  private static void splitLines(String s) {

    int l = 0; // the index to put the next line
    String line = null;
    StringBuffer lb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\n') {
        line = lb.toString();
        questionLines[l++] = line;
        lb.delete(0, lb.length());
      } else {
        lb.append(c);
      }
    }
    // The text is trimmed, so no '\n' ends the last line.
    questionLines[l] = lb.toString();

  }

  /**
   * Splits the selected line at every '@'. For example "Q@A@B" gives {"Q","A","B"}, and a line
   * with no '@' gives a single element.
   */
  public final String[] pickQuestion(String[] lines) {

    String rest = lines[questionIndex];

    String pattern = "@";
    Vector parts = new Vector();

    int len = pattern.length();

    int pos = rest.indexOf(pattern);
    while (pos >= 0) {
      parts.addElement(rest.substring(0, pos));
      rest = rest.substring(pos + len);
      pos = rest.indexOf(pattern);
    }
    // Check if we have a leftover String in the input String
    parts.addElement(rest);

    // Now we need to extract the Strings from the Vector
    String[] out = new String[parts.size()];
    if (parts.size() > 0) {
      for (int i = 0; i < parts.size(); i++) {
        out[i] = (String) parts.elementAt(i);
      }
    }

    return out;

  }
}
