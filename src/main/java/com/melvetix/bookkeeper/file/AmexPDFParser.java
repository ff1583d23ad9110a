/*
 * Reads the text of each page of a PDF statement and turns the lines listed under a column-header
 * line into transaction records. parse opens the reader, walks the pages from 1 to the page count,
 * gathers each page's records and closes the reader in a finally block. On each page, a flag turns
 * on after the header line and off at a fixed notice line. While it is on, each line starts a
 * record, and the lines after it give the description, the payee, and then a run up to one
 * starting "Date Processed: ".
 */
package com.melvetix.bookkeeper.file;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.iterators.ArrayIterator;

public class AmexPDFParser implements FileParser {

    /**
     * The pattern yields 11 characters, which matches the substring(0, 11) taken from each
     * transaction line.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy");


    public List<TransactionRecord> extractTransactionsFromPage(PdfReader pdfReader, int pageNumber) throws IOException {

        List<TransactionRecord> transactions = new ArrayList<TransactionRecord>();

        String text = PdfTextExtractor.getTextFromPage(pdfReader, pageNumber);
        System.out.println(text);
        String[] lines = text.split("\n");
        boolean inDateSec = false;
        for (ArrayIterator iter = new ArrayIterator(lines); iter.hasNext();) {
            String line = (String) iter.next();

            if (line.equals("This is not a billing Statement. For a copy of your official statement please download the PDF copy")) {
                inDateSec = false;
            }
            // The notice check comes before this block and the header check after it, so neither
            // of those two lines is parsed as a transaction.
            if (inDateSec) {
                String dateString = line.substring(0, 11);
                // The amount is the text after the last pound sign with commas removed, so
                // "£1,234.50" gives 1234.5.
                Double amount = Double.valueOf(line.substring(line.lastIndexOf("£") +1).replace(",", ""));
                String description = iter.next().toString();
                String payee = iter.next().toString().replace("Doing Business As: ", "");
                String dateProcessedPrefix = "Date Processed: ";
                // skip lines until the processed date is reached
                String dateProc;
                // If no line with the prefix follows, the iterator runs out and next() throws.
                for (dateProc = (String) iter.next(); !dateProc.startsWith(dateProcessedPrefix) ;) {
                    dateProc = (String) iter.next();
                }
                Date date = null;
                try {
                    date = format.parse(dateString);
                } catch (ParseException e) {
                    throw new IOException("Failed to parse date: " + dateString, e);
                }
                // Consumes the line after the processed-date line, so the outer loop resumes at
                // the next transaction line.
                iter.next();
                transactions.add(new TransactionRecord(amount, description, date, "", payee));
            }
            if (line.equals("Date Description Category Cardmember Amount")) {
                inDateSec = true;
            }
        }

        return transactions;
    }

    @Override
    public List<TransactionRecord> parse(String filename) throws IOException {

        PdfReader pdfReader = new PdfReader(filename);
        List<TransactionRecord> transactions = new ArrayList<TransactionRecord>();
        try {
            int pages = pdfReader.getNumberOfPages();
            for (int pageNumber = 1; pageNumber <= pages; pageNumber++) {

                // PdfReader numbers its pages from 1, which is why the loop starts there and
                // includes the page count.
                transactions.addAll(this.extractTransactionsFromPage(pdfReader, pageNumber));
            }
        } finally {
            pdfReader.close();
        }
        return transactions;
    }

}
