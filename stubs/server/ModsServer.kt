// Stand-in for the mods server (a WordPress-style REST server): serves the files of the data
// folder beside it on 127.0.0.1, the port of api_link. A path names a file under data/, and the
// posts request answers with data/wp-json/wp/v2/posts.json; the query string is ignored.
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

object ModsServer {
    const val PORT = 8765

    val dataDir = File(System.getProperty("mods.data", "stubs/server/data"))

    fun start(port: Int = PORT): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val file = listOf(File(dataDir, path), File(dataDir, "$path.json")).firstOrNull { it.isFile }
            if (file == null || !file.canonicalPath.startsWith(dataDir.canonicalPath)) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val type = when (file.extension) {
                    "json" -> "application/json; charset=UTF-8"
                    "png" -> "image/png"
                    else -> "application/octet-stream"
                }
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, file.length())
                exchange.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            exchange.close()
        }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        start(args.firstOrNull()?.toInt() ?: PORT)
        println("Mods server on http://127.0.0.1:${args.firstOrNull() ?: PORT}/ serving $dataDir")
    }
}
