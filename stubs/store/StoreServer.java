// Stand-in for the store server, which is not to be had here: serves a magazine's store data from
// the files under stubs/store/data, /a/b from a/b.json. Run from the project folder:
// java stubs/store/StoreServer.java [port, else 8080]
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
		start( args.length > 0 ? Integer.parseInt( args[0] ) : 8080 );
	}
}
