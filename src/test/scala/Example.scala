// Puts a cluster, a tool and two versions of it (one published, one of the given status) in the database
// "example" at -Dmongo (default localhost:27017) and prints what the six DAO calls return.
import dao._
import models._
import reactivemongo.api._
import reactivemongo.api.collections.default.BSONCollection
import reactivemongo.bson._
import services.Role
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

object Example {
  def main(args: Array[String]): Unit = {
    // Expects exactly four arguments, and any other count throws a MatchError before connecting;
    // toolType and status must also parse as integers.
    val Array(cluster, toolType, status, toolId) = args
    val driver = new MongoDriver
    val db = driver.connection(List(sys.props.getOrElse("mongo", "localhost:27017")))("example")
    def await[T](f: Future[T]): T = Await.result(f, 10.seconds)
    // Upserts with the document itself as selector, so rerunning with the same arguments keeps one
    // copy instead of adding duplicates.
    def put(col: String, doc: BSONDocument) = await(db[BSONCollection](col).update(doc, doc, upsert = true))
    put("cluster.configuration", BSONDocument("clusterName" -> cluster))
    put("tools", BSONDocument("_id" -> toolId, "tooltype" -> toolType.toInt))
    // Writes the published version with interfaceLevel and updateDate 1 and the given-status
    // version with 2; passing status 1 makes both of them published.
    for ((s, level) <- List(ToolStatus.Published -> 1, status.toInt -> 2))
      put("tool_versions", BSONDocument("tool_id" -> toolId, "status" -> s, "interfaceLevel" -> level, "updateDate" -> BSONDateTime(level)))

    println("getAllConfigs: " + await(ClusterConfigDAO.getAllConfigs(db)))
    println("getByName: " + await(ClusterConfigDAO.getByName(db, cluster)))
    println("findToolsOfType: " + await(ToolDAO.findToolsOfType(db, toolType.toInt)))
    println("findToolScriptsOfStatus: " + await(ToolScriptDAO.findToolScriptsOfStatus(db, status.toInt)))
    // Queries once with no user and once with a user holding the author role on toolId.
    for (user <- List(None, Some(Identity("author", Map(toolId -> Role.Role_Author))))) {
      println(s"findToolScriptsForUser, $user: " + await(ToolScriptDAO.findToolScriptsForUser(db, toolId, user)))
      println(s"countToolScriptsForToolUser, $user: " + await(ToolScriptDAO.countToolScriptsForToolUser(db, toolId, user)))
    }
    // Closes the driver only after every awaited call; an earlier failure or timeout throws and
    // skips this.
    driver.close()
  }
}
