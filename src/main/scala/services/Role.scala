/*
 * Integer role code for tool authors, as stored in Identity role maps.
 */
package services

object Role {
  val Role_Author = 1
}
