/*
 * Lists the tools in the "tools" collection whose tooltype equals the given number, decoded as
 * Tool, rethrowing setup errors as RuntimeException.
 */
package dao

import models._

import scala.concurrent.ExecutionContext.Implicits.global

import reactivemongo.api._
import reactivemongo.api.collections.default.BSONCollection
import reactivemongo.bson._

import scala.concurrent.Future

object ToolDAO {

  def findToolsOfType(db:DB, toolType:Int):Future[List[Tool]] = {
    try{
      val toolsCol = db[BSONCollection]("tools")
      val tooltype_query = BSONDocument("tooltype" -> toolType)

      // The filter goes under the "$query" modifier key, MongoDB's wrapped query form that also
      // takes modifiers such as $orderby.
      val query = BSONDocument("$query" -> tooltype_query)

      toolsCol.find(query).cursor[Tool].collect[List]()
    }
    catch{
      case e:Exception =>{
        throw new RuntimeException("Error in db", e)
      }
    }
  }
}
