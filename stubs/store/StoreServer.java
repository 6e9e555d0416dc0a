// Stand-in for the store server, not to be had here: serves stubs/store/data/a/b.json as /a/b.
// From the project folder: java stubs/store/StoreServer.java
package store;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StoreServer
{
	public static HttpServer start( int port ) throws IOException
	{
		HttpServer server = HttpServer.create( new InetSocketAddress( "localhost", port ), 0 );
		server.createContext( "/", exchange->
		{
			File file = new File( "stubs/store/data" + exchange.getRequestURI().getPath() + ".json" );
			byte[] body = file.isFile() ? Files.readAllBytes( file.toPath() ) : new byte[0];
			exchange.sendResponseHeaders( file.isFile() ? 200 : 404, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		server.start();
		return server;
	}

	public static void main( String[] args ) throws IOException
	{
		start( 8080 );
	}
}
