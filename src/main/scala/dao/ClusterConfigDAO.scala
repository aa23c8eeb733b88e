/*
 * Reads cluster configuration documents from the "cluster.configuration" MongoDB collection,
 * either all of them or the first whose clusterName matches, decoding each as ClusterConfig;
 * errors thrown while the query is built are rethrown as RuntimeException.
 */
package dao

import models._

import scala.concurrent.Future
import scala.concurrent.ExecutionContext.Implicits.global

import reactivemongo.api._
import reactivemongo.api.collections.default.BSONCollection
import reactivemongo.bson._

object ClusterConfigDAO {
  def getAllConfigs(db: DB): Future[List[ClusterConfig]] = {
    try {
      val collection = db[BSONCollection]("cluster.configuration")
      // The empty BSONDocument filter matches every document, so the list holds the whole
      // collection.
      collection.find(BSONDocument()).cursor[ClusterConfig].collect[List]()
    }
    catch {
      case e: Exception => {
        throw new RuntimeException("Error in db", e)
      }
    }
  }

  def getByName(db: DB, aName : String): Future[Option[ClusterConfig]] = {
    try {
      val collection = db[BSONCollection]("cluster.configuration")
      val queryFields = BSONDocument("clusterName" -> aName)
      // one completes with None when no document matches.
      collection.find(queryFields).one[ClusterConfig]
    }
    catch {
      case e: Exception => {
        throw new RuntimeException("Error in db", e)
      }
    }
  }
}
