// Stand-in for the WebTrack account service (a sign-in service, not rebuilt), for tests and the start on this machine:
// the JDK's own HTTP server on the loopback address, any free port, accounts kept in memory. CheckUnlocks grants nothing.
package com.melnetor.blackboxstealth.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInWebTrack implements HttpHandler {

    private HttpServer Server = null;
    private final Map<String, String> Passwords = new HashMap<>();
    private final Map<String, String> Guids = new HashMap<>();

    //Starts listening on the loopback address and returns the base address for WebServices.WebTrackAddress
    public String Start() throws IOException {
        Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Server.createContext("/", this);
        Server.start();
        return GetAddress();
    }

    //"http://127.0.0.1:<port>/"
    public String GetAddress() {
        return "http://" + Server.getAddress().getAddress().getHostAddress() + ":" + Server.getAddress().getPort() + "/";
    }

    public void Stop() {
        Server.stop(0);
    }

    @Override
    public void handle(HttpExchange Exchange) throws IOException {
        String Form = Exchange.getRequestMethod().equals("POST")
                ? new String(Exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : Exchange.getRequestURI().getRawQuery();
        Map<String, String> Fields = new HashMap<>();
        for (String Pair : (Form == null ? "" : Form).split("&")) {
            String[] NameValue = Pair.split("=", 2);
            Fields.put(NameValue[0], NameValue.length < 2 ? "" : URLDecoder.decode(NameValue[1], StandardCharsets.UTF_8));
        }
        String Email = Fields.getOrDefault("email", "");
        String Password = Fields.getOrDefault("password", "");
        String Answer;
        switch (Exchange.getRequestURI().getPath()) {
            case "/Login":
                Answer = !Password.equals("") && Password.equals(Passwords.get(Email)) ? Guids.get(Email) : "";
                break;
            case "/CreateAccount":
                if (Passwords.containsKey(Email)) {
                    Answer = "Problem, username already exists!";
                } else if (Email.equals("") || Password.equals("")) {
                    Answer = "";
                } else {
                    Answer = UUID.randomUUID().toString();
                    Passwords.put(Email, Password);
                    Guids.put(Email, Answer);
                }
                break;
            case "/CheckMacAddress":
                Answer = String.valueOf(Fields.getOrDefault("mac", "").startsWith("00:06:66"));
                break;
            case "/CheckUnlocks":
                //no module is ever unlocked here: the licence checks stay in force
                Answer = "0,0";
                break;
            default:
                Exchange.sendResponseHeaders(404, -1);
                Exchange.close();
                return;
        }
        byte[] Bytes = Answer.getBytes(StandardCharsets.UTF_8);
        Exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        Exchange.sendResponseHeaders(200, Bytes.length == 0 ? -1 : Bytes.length);
        Exchange.getResponseBody().write(Bytes);
        Exchange.close();
    }
}
