/*
 * Tests the three DAO objects against an in-memory MongoDB server. The companion object, when
 * first accessed, binds the server, connects a driver and seeds two cluster configurations, two
 * tools and four tool versions. No test writes, so all tests read the same data. Expectations
 * compare by case-class equality, using sets where result order is not asserted.
 */
package dao

import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend
import models._
import org.junit.Assert._
import org.junit.{AfterClass, Test}
import reactivemongo.api._
import reactivemongo.api.collections.default.BSONCollection
import reactivemongo.bson._
import services.Role
import scala.concurrent.ExecutionContext.Implicits.global
import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

object DAOTest {
  val server = new MongoServer(new MemoryBackend())
  val driver = new MongoDriver
  /**
   * Connects to whatever port bind() returned, so no fixed port is needed.
   */
  val db = driver.connection(List("localhost:" + server.bind().getPort))("test")

  def await[T](f: Future[T]): T = Await.result(f, 10.seconds)

  def put(col: String, docs: BSONDocument*): Unit = docs.foreach(d => await(db[BSONCollection](col).insert(d)))
  def version(tool: String, status: Int, level: Int, date: Long) = ToolVersion(tool, status, level, BSONDateTime(date))

  /**
   * Published and latest share tool t1 and status 1 but differ in updateDate, 100 against 200;
   * draft is t1 with status 0 and level 2; other belongs to t2.
   */
  val (published, draft, latest, other) = (version("t1", 1, 1, 100), version("t1", 0, 2, 100), version("t1", 1, 1, 200), version("t2", 0, 1, 100))
  put("cluster.configuration", BSONDocument("clusterName" -> "a"), BSONDocument("clusterName" -> "b"))
  put("tools", BSONDocument("_id" -> "t1", "tooltype" -> 1), BSONDocument("_id" -> "t2", "tooltype" -> 2))
  // Encodes the versions with a macro writer, so stored field names match what ToolVersion.reader
  // expects.
  put("tool_versions", List(published, draft, latest, other).map(Macros.writer[ToolVersion].write): _*)

  @AfterClass def stop(): Unit = { driver.close(); server.shutdownNow() }
}

class DAOTest {
  import DAOTest._

  @Test def getAllConfigs(): Unit =
    assertEquals(Set(ClusterConfig("a"), ClusterConfig("b")), await(ClusterConfigDAO.getAllConfigs(db)).toSet)

  @Test def getByName(): Unit = {
    assertEquals(Some(ClusterConfig("b")), await(ClusterConfigDAO.getByName(db, "b")))
    assertEquals(None, await(ClusterConfigDAO.getByName(db, "c")))
  }

  @Test def findToolsOfType(): Unit = {
    assertEquals(List(Tool("t2", 2)), await(ToolDAO.findToolsOfType(db, 2)))
    assertEquals(Nil, await(ToolDAO.findToolsOfType(db, 3)))
  }

  @Test def findToolScriptsOfStatus(): Unit =
    assertEquals(Set(draft, other), await(ToolScriptDAO.findToolScriptsOfStatus(db, 0)).toSet)

  val author = Some(Identity("u1", Map("t1" -> Role.Role_Author)))
  val readers = List(None, Some(Identity("u2", Map("t2" -> Role.Role_Author))), Some(Identity("u3", Map("t1" -> (Role.Role_Author + 1)))))

  @Test def findToolScriptsForUser(): Unit = {
    // Only an author of t1 also sees the draft; every reader, including one holding a different
    // role code on t1, sees just the two published versions.
    assertEquals(List(draft, latest, published), await(ToolScriptDAO.findToolScriptsForUser(db, "t1", author)))
    for (user <- readers) assertEquals(List(latest, published), await(ToolScriptDAO.findToolScriptsForUser(db, "t1", user)))
  }

  @Test def countToolScriptsForToolUser(): Unit = {
    assertEquals(3, await(ToolScriptDAO.countToolScriptsForToolUser(db, "t1", author)))
    for (user <- readers) assertEquals(2, await(ToolScriptDAO.countToolScriptsForToolUser(db, "t1", user)))
  }
}
