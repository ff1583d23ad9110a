/*
 * Holds one parsed transaction in final fields that the constructor sets and the getters return as
 * they are; the tests expect an empty string, not null, when a source line is absent, and getDate
 * hands back the stored Date object itself.
 */
package com.melvetix.bookkeeper.file;

import java.util.Date;

/**
 * One parsed transaction
 *
 */
public class TransactionRecord {

  private final double amount;
  private final String description;
  private final Date date;
  private final String checkNumber;
  private final String payee;

  public TransactionRecord(final double amount, final String description, final Date date,
      final String checkNumber, final String payee) {
    this.amount = amount;
    this.description = description;
    this.date = date;
    this.checkNumber = checkNumber;
    this.payee = payee;
  }

  public double getAmount() {
    return amount;
  }

  public String getDescription() {
    return description;
  }

  public Date getDate() {
    return date;
  }

  public String getCheckNumber() {
    return checkNumber;
  }

  public String getPayee() {
    return payee;
  }

}
