/*
 * Stand-in for the lab's HTTP server, which can't be had here. A small server on the JDK's own
 * com.sun.net.httpserver that answers the calls the RescueLab app makes, in the JSON shapes its
 * parsers read. Every answer is computed per request from a plain data file (lab-data.txt) and the
 * report PDFs in the reports/ folder beside it.
 *
 *   java stubs/LabServer.java [port] [data file]      (defaults: 8091 and stubs/lab-data.txt)
 *
 * The app is pointed at it with -Drescuelab.server=http://127.0.0.1:<port>. It listens on the
 * loopback address only.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.Executors;

public class LabServer {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /** Records of the data file by their first field: location, patient, user, order, ordertest, doctor, labtest, point. */
    private final Map<String, List<String[]>> tables = new HashMap<>();
    private final Path reports;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        start(port, args.length > 1 ? args[1] : "stubs/lab-data.txt");
        System.out.println("Lab server stand-in on http://127.0.0.1:" + port);
    }

    /** Loads the data file and serves it on the loopback address at the port. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        LabServer lab = new LabServer(Paths.get(dataFile));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", lab::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server;
    }

    LabServer(Path dataFile) throws IOException {
        reports = dataFile.toAbsolutePath().getParent().resolve("reports").normalize();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].matches("today(-\\d+)?")) {
                    int back = fields[i].length() > 5 ? Integer.parseInt(fields[i].substring(6)) : 0;
                    fields[i] = LocalDate.now().minusDays(back).format(DATE);
                }
            }
            tables.computeIfAbsent(fields[0], k -> new ArrayList<>()).add(fields);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String type = "application/json; charset=utf-8";
        byte[] body;
        int status = 200;
        try {
            switch (path) {
                case "/api/ERP/login":
                    body = login(query.get("UserName"), query.get("Password")).getBytes(StandardCharsets.UTF_8);
                    break;
                case "/api/ERP/PatientOrderMaster":
                    body = data("PatientOrders", patientOrders(query.get("PatientId")));
                    break;
                case "/api/ERP/GetPartyOrders":
                    body = data("PartyOrders", partyOrders(query.get("PartyLocationId"),
                            LocalDate.parse(query.get("fromDate"), DATE), LocalDate.parse(query.get("toDate"), DATE)));
                    break;
                case "/api/ERP/PatientOrderDetail":
                    body = data("PatientOrderDetails", orderDetails(query.get("PatientOrderId"),
                            "http://" + exchange.getRequestHeaders().getFirst("Host")));
                    break;
                case "/api/ERP/Doctors":
                    body = data("Doctors", records("doctor", "Name", "Mobile1", "Speciality", "Qualification"));
                    break;
                case "/api/ERP/TestListForLab":
                    body = data("Services", records("labtest", "TESTNAME", "SPECIMEN", "PRICE", "ReportTime"));
                    break;
                case "/api/ERP/CollectionPoints":
                    body = data("CollectionPoints", records("point", "PartyId", "PartyLocationId", "PartyCode", "PartyName",
                            "GST", "Mobile1", "AddressDetail", "AreaName", "Longitude", "Latitude"));
                    break;
                default:
                    Path report = reports.resolve(path.replaceFirst("^/PatientReport/", "")).normalize();
                    if (path.startsWith("/PatientReport/") && report.startsWith(reports) && Files.isRegularFile(report)) {
                        type = "application/pdf";
                        body = Files.readAllBytes(report);
                    } else {
                        status = 404;
                        body = ("Not found: " + path).getBytes(StandardCharsets.UTF_8);
                    }
            }
        } catch (RuntimeException e) {
            status = 400;
            body = ("Bad request: " + e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String login(String userName, String password) {
        for (String[] user : table("user")) {
            if (user[1].equals(userName) && user[2].equals(password)) {
                String locationId = !user[4].equals("null") ? user[4] : find("patient", user[3])[6];
                return "{\"Status\":\"true\",\"Data\":" + object(new String[] {"UserName", "PatientId", "PartyLocationId", "LocationName"},
                        str(user[1]), str(user[3]), str(user[4]), str(find("location", locationId)[2])) + "}";
            }
        }
        return "{\"Status\":\"false\"}";
    }

    private List<String> patientOrders(String patientId) {
        List<String> list = new ArrayList<>();
        for (String[] order : table("order")) {
            if (order[3].equals(patientId)) {
                String[] patient = find("patient", patientId);
                list.add(object(new String[] {"ReVerifiedCount", "PatientOrderId", "LocationName", "PatientId", "PatientNo",
                        "PatientOrderNo", "IsShowReport", "CreatedOn", "NetBalance"},
                        str("0"), str(order[1]), str(find("location", order[4])[2]), str(patientId), str(patient[2]),
                        str(order[2]), str(showReport(order[1])), str(order[5]), order[7]));
            }
        }
        return list;
    }

    /** The location's orders dated from..to, both days included. */
    private List<String> partyOrders(String locationId, LocalDate from, LocalDate to) {
        List<String> list = new ArrayList<>();
        for (String[] order : table("order")) {
            LocalDate date = LocalDate.parse(order[5], DATE);
            if (order[4].equals(locationId) && !date.isBefore(from) && !date.isAfter(to)) {
                String[] patient = find("patient", order[3]);
                StringJoiner tests = new StringJoiner(", ");
                for (String[] test : table("ordertest")) {
                    if (test[1].equals(order[1])) {
                        tests.add(test[2]);
                    }
                }
                list.add(object(new String[] {"PatientOrderId", "PatientLabReportAlertId", "PatientOrderNo", "PatientOrderOn",
                        "PartyRefNo", "ServiceOrderRefNo", "PatientName", "TotalAmount", "PatientAge", "Mobile1", "NetBalance",
                        "IsShowReport", "Tests"},
                        str(order[1]), str(order[1]), str(order[2]), str(order[5]), "null", "null", str(patient[3]),
                        order[6], str(patient[4]), str(patient[5]), order[7], str(showReport(order[1])), str(tests.toString())));
            }
        }
        return list;
    }

    /** The order's tests; PATH is null while the report is pending, else the report's URL on this server. */
    private List<String> orderDetails(String orderId, String base) {
        List<String> list = new ArrayList<>();
        for (String[] test : table("ordertest")) {
            if (test[1].equals(orderId)) {
                list.add(object(new String[] {"ServiceName", "Status", "STATUSDate", "ReportDateTime", "PATH"},
                        str(test[2]), str(test[3]), str(test[4]), str(test[5]),
                        test[6].equals("null") ? "null" : str(base + "/PatientReport/" + test[6])));
            }
        }
        return list;
    }

    /** Each record of the table as an object whose keys are the names, in the record's order. */
    private List<String> records(String table, String... names) {
        List<String> list = new ArrayList<>();
        for (String[] record : table(table)) {
            String[] values = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = str(record[i + 1]);
            }
            list.add(object(names, values));
        }
        return list;
    }

    private String showReport(String orderId) {
        for (String[] test : table("ordertest")) {
            if (test[1].equals(orderId) && !test[6].equals("null")) {
                return "true";
            }
        }
        return "false";
    }

    private List<String[]> table(String name) {
        return tables.getOrDefault(name, new ArrayList<>());
    }

    /** The record of the table whose first value is the id. */
    private String[] find(String table, String id) {
        for (String[] record : table(table)) {
            if (record[1].equals(id)) {
                return record;
            }
        }
        throw new IllegalArgumentException("no " + table + " " + id);
    }

    private static byte[] data(String key, List<String> items) {
        return ("{\"Status\":\"true\",\"Data\":{" + str(key) + ":[" + String.join(",", items) + "]}}")
                .getBytes(StandardCharsets.UTF_8);
    }

    /** A JSON object of the names and their values, which are JSON already. */
    private static String object(String[] names, String... values) {
        StringJoiner json = new StringJoiner(",", "{", "}");
        for (int i = 0; i < names.length; i++) {
            json.add(str(names[i]) + ":" + values[i]);
        }
        return json.toString();
    }

    /** The text as a JSON string, or JSON null for the text null. */
    private static String str(String text) {
        if (text.equals("null")) {
            return "null";
        }
        StringBuilder json = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < 0x20) {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
