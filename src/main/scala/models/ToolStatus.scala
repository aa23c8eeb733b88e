/*
 * Named status code for published tool versions, matching ToolVersion.status.
 */
package models

object ToolStatus {
  val Published = 1
}
