package com.melvetix.bookkeeper.file;

import java.io.IOException;
import java.util.List;

/**
 * Turns a file into a list of transaction records
 *
 */
public interface FileParser {

  List<TransactionRecord> parse(String fileName) throws IOException;

}
