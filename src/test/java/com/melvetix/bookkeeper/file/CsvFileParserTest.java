/*
 * Writes QIF lines to a temporary file and runs CsvFileParser over it, expecting one record for
 * each block closed by a "^" line. Within a block, the D, T, M, N and P prefixes are expected to
 * map to date, amount, description, check number and payee. A block with no N line gets an empty
 * check number. A trailing block without "^", the "!Type" header and blank lines yield nothing. A
 * date not written day/month/year must make the parse fail.
 */
package com.melvetix.bookkeeper.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvFileParserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private List<TransactionRecord> parse(final String... lines) throws IOException {
    final File file = folder.newFile("test.qif");
    Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    return new CsvFileParser().parse(file.getPath());
  }

  @Test
  public void readsEachClosedRecord() throws IOException {
    // The last block (D04/02/2024, T1.00) never reaches a "^", so only two records are expected,
    // not three.
    final List<TransactionRecord> records = parse("!Type:Bank", "D15/01/2024", "T-12.34", "MGroceries",
        "N101", "PTesco", "^", "", "D03/02/2024", "T500.00", "MSalary", "PACME Ltd", "^", "D04/02/2024",
        "T1.00");
    assertEquals(2, records.size());
    final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
    final TransactionRecord first = records.get(0);
    assertEquals("15/01/2024", day.format(first.getDate()));
    assertEquals(-12.34, first.getAmount(), 0);
    assertEquals("Groceries", first.getDescription());
    assertEquals("101", first.getCheckNumber());
    assertEquals("Tesco", first.getPayee());
    final TransactionRecord second = records.get(1);
    assertEquals("03/02/2024", day.format(second.getDate()));
    assertEquals(500.00, second.getAmount(), 0);
    assertEquals("Salary", second.getDescription());
    // The second block has no N line, so its check number is expected to be the empty string.
    assertEquals("", second.getCheckNumber());
    assertEquals("ACME Ltd", second.getPayee());
  }

  @Test(expected = IOException.class)
  public void rejectsDateNotDayMonthYear() throws IOException {
    // The ISO-style year-first date does not match day/month/year, so the parse is expected to
    // throw.
    parse("D2024-01-15", "T1.00", "^");
  }

}
