/*
 * One version of a tool, decoded from BSON by a macro-generated reader.
 */
package models

import reactivemongo.bson._

case class ToolVersion(tool_id: String, status: Int, interfaceLevel: Int, updateDate: BSONDateTime)

object ToolVersion {
  implicit val reader = Macros.reader[ToolVersion]
}
