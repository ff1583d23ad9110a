/*
 * Builds a real PDF with iText, putting one transaction row on each page among fixed heading and
 * footer lines, then runs AmexPDFParser over the file and checks the records it returns. The first
 * test expects one record per page: the date and amount come from the row, the description from
 * the line below it, the payee from the "Doing Business As:" line, and the check number is empty.
 * The second test expects a bad date to fail the whole parse with an IOException naming just that
 * date.
 */
package com.melvetix.bookkeeper.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

public class AmexPDFParserTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Writes one page a row, each row set among the lines of a statement page. */
  private List<TransactionRecord> parse(final String... rows) throws IOException, DocumentException {
    // TemporaryFolder creates the file fresh for each test and deletes it afterwards, so the same
    // name can be reused across tests.
    final File file = folder.newFile("statement.pdf");
    final Document document = new Document();
    // The document is closed inside the try block, before the stream, so the PDF is fully written
    // when the parser opens the file.
    try (FileOutputStream out = new FileOutputStream(file)) {
      PdfWriter.getInstance(document, out);
      document.open();
      for (final String row : rows) {
        document.newPage();
        for (final String line : new String[] { "Recent transactions",
            "Date Description Category Cardmember Amount", row, "SHOP 3012 LONDON",
            "Doing Business As: SHOP", "Date Processed: 16 Jan 2024", "Reference: AT123",
            "This is not a billing Statement. For a copy of your official statement please download the PDF copy" }) {
          document.add(new Paragraph(line));
        }
      }
      document.close();
    }
    return new AmexPDFParser().parse(file.getPath());
  }

  @Test
  public void readsTheRowOfEachPage() throws IOException, DocumentException {
    // "£1,234.56" is expected to come back as 1234.56, so the parser must drop both the pound sign
    // and the thousands comma.
    final List<TransactionRecord> records = parse("15 Jan 2024 SHOP £1,234.56", "02 Feb 2024 SHOP £7.50");
    assertEquals(2, records.size());
    final SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy");
    assertEquals("15/01/2024", day.format(records.get(0).getDate()));
    assertEquals(1234.56, records.get(0).getAmount(), 0);
    assertEquals("02/02/2024", day.format(records.get(1).getDate()));
    assertEquals(7.50, records.get(1).getAmount(), 0);
    for (final TransactionRecord record : records) {
      assertEquals("SHOP 3012 LONDON", record.getDescription());
      assertEquals("SHOP", record.getPayee());
      assertEquals("", record.getCheckNumber());
    }
  }

  @Test
  public void namesTheDateThatFails() throws DocumentException {
    try {
      // "32 Jnx 2024" has an impossible day and an unknown month; the expected message holds only
      // those three words, not the payee or amount from the same row.
      parse("32 Jnx 2024 SHOP £1.00");
      fail();
    } catch (IOException e) {
      assertEquals("Failed to parse date: 32 Jnx 2024", e.getMessage());
    }
  }

}
