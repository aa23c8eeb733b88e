// Stands in for a MongoDB server: mongo-java-server's in-memory backend, bound on localhost
// at the port of the setting -Dport (default 27017). It keeps running until stopped.
import de.bwaldvogel.mongo.MongoServer
import de.bwaldvogel.mongo.backend.memory.MemoryBackend

object MongoStandIn {
  def main(args: Array[String]): Unit = {
    val port = sys.props.getOrElse("port", "27017").toInt
    new MongoServer(new MemoryBackend()).bind("localhost", port)
    println(s"MongoDB stand-in listening on localhost:$port")
    Thread.sleep(Long.MaxValue)
  }
}
