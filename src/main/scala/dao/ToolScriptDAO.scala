package dao

import models._

import scala.concurrent.ExecutionContext.Implicits.global

import reactivemongo.api._
import reactivemongo.api.collections.default.BSONCollection
import reactivemongo.bson._
import reactivemongo.core.commands.Count

import controllers.Auth
import services.Role

import scala.concurrent.Future

object ToolScriptDAO {

  /*
    Find tool versions with particular status
   */
  def findToolScriptsOfStatus(db:DB,status:Int):Future[List[ToolVersion]]={
    try{
      val toolVersionsCol = db[BSONCollection]("tool_versions")
      val status_query = BSONDocument("status"->status)
      val query = BSONDocument("$query"->status_query)
      toolVersionsCol.find(query).cursor[ToolVersion].collect[List]()
    }
    catch{
      case e:Exception =>{
        throw new RuntimeException("Error in db", e)
      }
    }
  }

  /*
    Find tool versions for a particular tool id.
    If the user is identified and is the "Author" role, let her see all versions, even the unpublished ones;
    else show only published versions
   */
  def findToolScriptsForUser(db:DB,tool_id:String,user:Option[Identity]):Future[List[ToolVersion]]={
    try{
      val toolVersionsCol = db[BSONCollection]("tool_versions")
      val query = getQuery(tool_id,user)
      // Highest interfaceLevel first; among equal levels, the most recently updated version comes
      // first.
      val sort = BSONDocument("interfaceLevel"->(-1),"updateDate"->(-1))

      // In this modifier form the filter must sit under $query beside $orderby.
      toolVersionsCol.find(BSONDocument("$query"->query,"$orderby"->sort)).cursor[ToolVersion].collect[List]()
    }
    catch{
      case e:Exception =>{
        throw new RuntimeException("Error in db", e)
      }
    }
  }

  /*
    Obtain count for the tool versions for a particular tool+user context
   */
  def countToolScriptsForToolUser(db:DB,tool_id:String,user:Option[Identity]):Future[Int]={
      // Uses the same filter as findToolScriptsForUser, so a reader without Author rights counts
      // only published versions.
      val query = getQuery(tool_id,user)
      try{
        val command = Count("tool_versions",Some(query))
        db.command(command)
      }
      catch{
        case e:Exception =>{
          throw new RuntimeException("Error in db", e)
        }
      }
  }

  /*
    Query used in other functions of this DAO
  */
  private def getQuery(tool_id:String,user:Option[Identity]):BSONDocument={
    // The && short-circuits, so user.get is never reached when user is None.
    if((!user.isEmpty)&&(Auth.isAuthorized(user.get,tool_id,Role.Role_Author))){
      BSONDocument("tool_id"->tool_id)
    }else{
      BSONDocument("tool_id"->tool_id,"status"->ToolStatus.Published)
    }
  }
}
