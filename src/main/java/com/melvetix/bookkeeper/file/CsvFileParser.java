/*
 * Reads a tagged-line transaction file: each line's first character names a field and the rest is
 * its value, held in locals until a '^' line emits a TransactionRecord and resets them. Blank
 * lines and unknown tags are skipped.
 */
package com.melvetix.bookkeeper.file;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for parsing QIF files
 *
 */
public class CsvFileParser implements FileParser {

  /**
   * Read the input file, return list of parsed records
   *
   * @throws IOException
   *           Unknown error
   */
  @Override
  public List<TransactionRecord> parse(final String fileName) throws IOException {
    final List<TransactionRecord> ret = new ArrayList<>();
    final char recordChar = '^';
    try (FileInputStream stream = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
      String line;
      double amount = 0;
      String description = "";
      String checkNumber = "";
      String payee = "";
      Date date = null;
      while ((line = reader.readLine()) != null) {
        if (StringUtils.isEmpty(line)) {
          continue;
        }
        // For example "T-12.50" yields tag 'T' and text "-12.50".
        final char firstChar = line.charAt(0);
        final String text = line.substring(1);
        switch (firstChar) {
        case 'T':
          // Non-numeric text throws NumberFormatException out of parse.
          amount = Double.valueOf(text);
          break;
        case 'M':
          description = text;
          break;
        case 'D':
          date = DateUtils.stringToDate(text);
          break;
        case 'N':
          checkNumber = text;
          break;
        case 'P':
          payee = text;
          break;
        // Fields absent before '^' keep their reset defaults (0, empty, null date), so nothing
        // carries over from the previous record.
        case recordChar:
          ret.add(new TransactionRecord(amount, description, date, checkNumber, payee));
          amount = 0;
          description = "";
          checkNumber = "";
          payee = "";
          date = null;
          break;
        default:
        }
      }

    }
    // Fields after the last '^' are never emitted.
    return ret;
  }

}
