/*
 * Cluster configuration record, decoded from BSON by a macro-generated reader.
 */
package models

import reactivemongo.bson._

case class ClusterConfig(clusterName: String)

object ClusterConfig {
  implicit val reader = Macros.reader[ClusterConfig]
}
