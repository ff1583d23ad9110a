package com.melvetix.bookkeeper.file;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers for the parsers
 *
 */
public final class DateUtils {

  /**
   * Parse the date of a QIF D line, written day/month/year
   *
   * @throws IOException
   *           The text is not such a date
   */
  public static Date stringToDate(final String text) throws IOException {
    try {
      return new SimpleDateFormat("dd/MM/yyyy").parse(text);
    } catch (ParseException e) {
      throw new IOException("Failed to parse date: " + text, e);
    }
  }

}
