package models

import reactivemongo.bson._

// _id is what tool_id in tool_versions refers to.
case class Tool(_id: String, tooltype: Int)

object Tool {
  implicit val reader = Macros.reader[Tool]
}
