// Stand-in for the BlackBox Stealth control box (a device that can't be had here): it lets the app's
// Bluetooth link and the jobs that run through it work without the box. It reads the app's frames from one
// stream and writes its own to the other, framed { id size payload check } with its own little-endian
// encoder. On connect it sends what a box sends (its stored settings, profile names, lock code, lists, farms
// and fields, paused jobs, its VRT plan), then streams a position driving up and down a field in UTM zone 30
// with the product-control values and section status, and it answers the app's requests. It keeps each
// profile's module settings, and each paused job's coverage (the positions driven with the sections on).
// It never unlocks a module: the licence check lives in the real box, so every unlock code is refused.
package com.melnetor.blackboxstealth.standin;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

public class StandInBox {

    //every frame the app sent, whole, in the order received
    public final List<byte[]> Received = new CopyOnWriteArrayList<>();
    public volatile boolean Connected = false;

    //the field: passes of the boom's width, north and back, from a corner at 30U 500000 5800000
    private static final double CornerEast = 500000, CornerNorth = 5800000, FieldLength = 400;
    private static final float Width = 24, Speed = 10; //metres, km/h
    private static final double Rate = 100; //litres per hectare
    //the one VRT plan, for one field: a grid of cells over the field's first 400 m square
    private static final String Plan = "Home Farm`North Field`Seed rate map";
    private static final int PlanCells = 4; //columns and rows

    //the module settings: a group starts with its head frame (headland, section control, switching, VRT control,
    //product control, nozzle control) and holds what follows it (sections, valves, nozzles, list brackets)
    private static final List<Integer> ModuleHeads = Arrays.asList(0x1D, 0x23, 0x25, 0x26, 0x27, 0x2F);
    private static final List<Integer> ModuleParts = Arrays.asList(0x1E, 0x24, 0x28, 0x30);

    private final List<String> Profiles = new ArrayList<>(Arrays.asList("Guidance`0", "Sprayer 24m`2"));
    private final Map<Integer, List<byte[]>> Modules = new LinkedHashMap<>(); //the module settings held now, by head
    private final Map<String, List<byte[]>> ProfileModules = new HashMap<>(); //each profile's, by name
    private int Module = 0; //the head of the group being received
    private final Map<String, List<byte[]>> Paused = new LinkedHashMap<>(); //"Farm`Field`Description": its coverage
    private List<byte[]> Coverage = null; //the running job's 0x12 records; null at the start screen
    private String Resuming = null; //the paused job the app chose to resume
    private boolean PlanChosen = false; //the app's job selection names the plan
    private final CoordinateTransform ToLonLat = new CoordinateTransformFactory().createTransform(
            new CRSFactory().createFromParameters("UTM30", "+proj=utm +zone=30 +datum=WGS84 +units=m"),
            new CRSFactory().createFromParameters("WGS84", "+proj=longlat +datum=WGS84"));
    private final List<byte[]> Answers = new ArrayList<>(); //frames waiting for the writer thread
    private double Travelled = 0; //metres driven
    private int Mode = 0; //the last mode command: 0 start, 1 settings, 2 start job, 3/4 work
    private volatile int Session = 0;
    private InputStream FromApp;
    private OutputStream ToApp;
    private Thread Reader, Writer;

    //the built-in sprayer profile holds what the app's sprayer wizard sends for it, and is the one held now
    public StandInBox() {
        for (byte[] frame : SprayerModules()) Hold(frame);
        ProfileModules.put("Sprayer 24m", Held());
    }

    //a link is up: one long-lived reader and one long-lived writer (the only thread that writes to the app)
    public synchronized void Start(final InputStream In, final OutputStream Out) {
        Stop();
        final int session = ++Session;
        FromApp = In;
        ToApp = Out;
        Connected = true;
        Reader = new Thread("StandInBox reader") {
            public void run() {
                ReadLoop(session, In);
            }
        };
        Writer = new Thread("StandInBox writer") {
            public void run() {
                WriteLoop(session, Out);
            }
        };
        Reader.setDaemon(true);
        Writer.setDaemon(true);
        Reader.start();
        Writer.start();
    }

    //the box drops the link: both streams close and both threads end
    public synchronized void Stop() {
        Hangup(Session);
    }

    private synchronized void Hangup(int session) {
        if (session != Session || !Connected) return;
        Connected = false;
        try {
            FromApp.close();
            ToApp.close();
        } catch (IOException e) {
        }
        Reader.interrupt();
        Writer.interrupt();
    }

    private void ReadLoop(int session, InputStream in) {
        try {
            while (session == Session) {
                byte[] frame = ReadFrame(in);
                Received.add(frame);
                Answer(frame);
            }
        } catch (Exception e) {
        }
        Hangup(session);
    }

    //the next { id size payload check }; anything else is skipped
    private static byte[] ReadFrame(InputStream in) throws IOException {
        while (true) {
            if (Next(in) != 0x7B) continue;
            int id = Next(in), size = Next(in);
            byte[] frame = new byte[size + 5];
            frame[0] = 0x7B;
            frame[1] = (byte) id;
            frame[2] = (byte) size;
            for (int i = 3; i < frame.length; i++) frame[i] = (byte) Next(in);
            if (size > 0 && frame[size + 4] == 0x7D) return frame;
        }
    }

    private static int Next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private void WriteLoop(int session, OutputStream out) {
        try {
            for (byte[] frame : OnConnect()) Send(out, frame);
            long next = 0;
            while (session == Session) {
                for (byte[] frame : TakeAnswers()) Send(out, frame);
                if (System.currentTimeMillis() >= next) {
                    next = System.currentTimeMillis() + 150;
                    Travelled += Speed / 3.6 * 0.15;
                    Send(out, Position());
                    Send(out, ProductControlValues());
                    Send(out, Frame(0x2B, new byte[] {(byte) 0xF0, 0, 0})); //sections 1-4 of 4 on
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
        }
        Hangup(session);
    }

    //one frame a write, flushed so that the reader sees it at once
    private static void Send(OutputStream out, byte[] frame) throws IOException {
        out.write(frame);
        out.flush();
    }

    private synchronized List<byte[]> TakeAnswers() {
        List<byte[]> answers = new ArrayList<>(Answers);
        Answers.clear();
        return answers;
    }

    private synchronized void Answer(byte[] frame) {
        int id = frame[1], size = frame[2] & 0xFF;
        String text = new String(frame, 3, size);
        Hold(frame);
        if (id == 0x00) {
            int command = frame[3] & 0xFF;
            if (command <= 4) Mode = command;
            if (command == 0) { //the start screen: no job runs or starts
                Coverage = null;
                Resuming = null;
                PlanChosen = false;
            }
            if (command == 1) Answers.add(Command(41, 0)); //setup allowed
            if (command == 42) Answers.add(Command(43, 0)); //shutdown acknowledged
            if (command == 56) { //valve calibration: the number of steps, each step, the end
                Answers.add(Command(60, 4));
                for (int step = 1; step <= 4; step++) Answers.add(Command(61, step));
                Answers.add(Command(57, 0));
            }
            if (command == 76) { //the calibration files, and the USB stick is fine
                Answers.add(List(4, "Water`Liquid fertiliser"));
                Answers.add(Command(77, 1));
            }
        }
        if (id == 0x0A && Mode == 2) Resuming = text; //a paused job chosen: its coverage goes with the job's start
        if (id == 0x0A && Mode != 2) { //the job paused: kept with its coverage, unnamed ones under the date and time
            String[] words = text.split("`", -1);
            if (words.length < 3 || words[2].isEmpty()) {
                text = words[0] + "`" + words[1] + "`" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            }
            Paused.put(text, Coverage == null ? new ArrayList<>() : Coverage);
            Answers.addAll(PauseList());
        }
        if (id == 0x0B) PlanChosen = text.startsWith(Plan + "`"); //the job selection: Farm`Field`Plan`Pause`Width`Rate
        if (id == 0x03 && Mode != 1) { //a job's general settings: a resumed job's coverage, the plan's map, the work screen
            if (Resuming != null) {
                Coverage = Paused.getOrDefault(Resuming, new ArrayList<>());
                Answers.add(Command(30, 0));
                Answers.addAll(Coverage);
                Answers.add(Command(31, 0));
            } else if (Coverage == null) {
                Coverage = new ArrayList<>();
            }
            if (PlanChosen) Answers.addAll(PlanMap());
            Resuming = null;
            PlanChosen = false;
            Mode = 3; //the box has moved the app to the work screen
            Answers.add(Command(4, 0));
        }
        if (id == 0x1F) { //a profile saved: its name and type, and the module settings held now
            if (!Profiles.contains(text)) Profiles.add(text);
            ProfileModules.put(text.substring(0, text.indexOf('`')), Held());
        }
        if (id == 0x20) { //a profile loaded: its module settings, its type and name, then the end of the profile
            Modules.clear();
            for (byte[] module : ProfileModules.getOrDefault(text, new ArrayList<>())) {
                Hold(module);
                Answers.add(module);
            }
            ByteBuffer b = Payload(2 + size);
            b.putShort((short) ProfileType(text));
            b.put(frame, 3, size);
            Answers.add(Frame(0x22, b.array()));
            Answers.add(Command(47, 0));
        }
        if (id == 0x21) { //a profile deleted
            Profiles.remove(text + "`" + ProfileType(text));
            ProfileModules.remove(text);
            Answers.add(Command(48, 0));
        }
        if (id == 0x2E) { //an unlock code (text ids 3, 4, 5): still locked, whatever the code
            int textId = (frame[3] & 0xFF) | (frame[4] << 8);
            if (textId >= 3 && textId <= 5) Answers.add(Command(78 + textId, 0));
        }
    }

    //keeps a module settings frame in its group; a head starts its group again
    private void Hold(byte[] frame) {
        int id = frame[1], command = frame[3] & 0xFF;
        if (ModuleHeads.contains(id)) Modules.put(Module = id, new ArrayList<>());
        List<byte[]> group = Modules.get(Module);
        if (group != null && (ModuleHeads.contains(id) || ModuleParts.contains(id) || (id == 0 && command >= 51 && command <= 54))) {
            group.add(frame);
        }
    }

    //the module settings held now, group after group
    private List<byte[]> Held() {
        List<byte[]> frames = new ArrayList<>();
        for (List<byte[]> group : Modules.values()) frames.addAll(group);
        return frames;
    }

    //what the app's sprayer wizard sends for a sprayer of 4 sections on a locked box: product and section control
    //off, one valve with the wizard's defaults, section switching, no nozzles, VRT control off
    private static List<byte[]> SprayerModules() {
        List<byte[]> frames = new ArrayList<>();
        frames.add(Frame(0x27, Payload(3).put((byte) 0).putShort((short) 1).array()));
        frames.add(Command(53, 0));
        ByteBuffer b = Payload(27); //valve 1; location, node, valve and feedback type 0 (8 bytes); deadband 5 %,
        //6000 ms close to open, breakpoint 80 %, feedback 250 ms
        b.putShort((short) 1).putLong(0).putShort((short) 5).putShort((short) 6000).putShort((short) 80).putShort((short) 250);
        frames.add(Frame(0x28, b.putDouble(100).array())); //meter calibration 100
        frames.add(Command(54, 0));
        frames.add(Frame(0x25, Payload(8).put((byte) 0).putShort((short) 4).array()));
        frames.add(Frame(0x23, Payload(11).put((byte) 0).putShort((short) 4).array()));
        frames.add(Command(51, 0));
        for (int section = 1; section <= 4; section++) { //6 m each, 100 % overlap
            frames.add(Frame(0x24, Payload(26).putShort((short) section).putDouble(Width / 4).putDouble(100).array()));
        }
        frames.add(Command(52, 0));
        frames.add(Frame(0x2F, new byte[11]));
        frames.add(Frame(0x26, new byte[21]));
        return frames;
    }

    //the pause list: cleared, then each paused job
    private List<byte[]> PauseList() {
        List<byte[]> frames = new ArrayList<>();
        frames.add(Command(22, 0));
        for (String job : Paused.keySet()) frames.add(Frame(0x0A, job.getBytes()));
        return frames;
    }

    //the plan's map: a grid over the field, then each cell's rate and colour, column by column, the rate rising
    //towards the field's north-east corner
    private List<byte[]> PlanMap() {
        List<byte[]> frames = new ArrayList<>();
        frames.add(Command(28, 0));
        ProjCoordinate min = LonLat(CornerEast, CornerNorth), max = LonLat(CornerEast + FieldLength, CornerNorth + FieldLength);
        ByteBuffer b = Payload(23);
        b.put((byte) 1).putShort((short) PlanCells).putShort((short) PlanCells).putShort((short) 0);
        b.putFloat((float) min.x).putFloat((float) min.y).putFloat((float) max.x).putFloat((float) max.y);
        frames.add(Frame(0x0E, b.array()));
        for (int column = 0; column < PlanCells; column++) {
            for (int row = 0; row < PlanCells; row++) {
                int step = column + row;
                b = Payload(12);
                b.putShort((short) (column * PlanCells + row + 1)).putFloat((float) (Rate * (0.8 + 0.1 * step)));
                Text(b, String.format("%02X%02X00", step * 40, 255 - step * 40), 6);
                frames.add(Frame(0x0F, b.array()));
            }
        }
        frames.add(Command(29, 0));
        return frames;
    }

    private ProjCoordinate LonLat(double east, double north) {
        return ToLonLat.transform(new ProjCoordinate(east, north), new ProjCoordinate());
    }

    private int ProfileType(String name) {
        for (String profile : Profiles) {
            if (profile.startsWith(name + "`")) return Integer.parseInt(profile.substring(name.length() + 1));
        }
        return 0;
    }

    //what a box sends when the link comes up
    private synchronized List<byte[]> OnConnect() {
        List<byte[]> frames = new ArrayList<>();
        ByteBuffer b = Payload(134); //0x03 general
        Text(b, "Spraying", 30);
        Text(b, "Tractor 1", 30);
        Text(b, "Sprayer 24m", 30);
        Text(b, "John", 30);
        b.putFloat(Width).put(new byte[] {1, 0, 0}).putFloat(0).put(new byte[] {0, 0, 1});
        frames.add(Frame(0x03, b.array()));
        b = Payload(48); //0x04 GPS
        b.putFloat(1).putFloat(5).putFloat(10).putDouble(0).putDouble(0).putFloat(3).put((byte) 0).putInt(115200);
        b.put(new byte[] {0, 0, 0}).putFloat(0).putFloat(0);
        frames.add(Frame(0x04, b.array()));
        b = Payload(42); //0x05 VRT
        b.put((byte) 0).putShort((short) 9600).putFloat(1).put((byte) 0);
        Text(b, "Water", 30);
        b.putFloat(1);
        frames.add(Frame(0x05, b.array()));
        b = Payload(28); //0x06 auto shut-off and headland
        b.put(new byte[] {1, 100, 1}).putFloat(10).putFloat(20).putFloat(2).putFloat(2).put((byte) 0);
        b.putFloat(5).putFloat(30);
        frames.add(Frame(0x06, b.array()));
        b = Payload(79); //0x07 section control: 4 sections of 6 m
        b.put((byte) 0).putFloat(0.5f).putFloat(0.5f).put((byte) 4);
        for (int i = 0; i < 16; i++) b.putFloat(i < 4 ? Width / 4 : 0);
        b.put((byte) 1).putFloat(2);
        frames.add(Frame(0x07, b.array()));
        frames.add(Frame(0x08, new byte[128])); //section arc offsets, all 0
        for (String profile : Profiles) frames.add(Frame(0x1F, profile.getBytes()));
        b = Payload(6); //0x2E text 2: the lock code
        b.putShort((short) 2).put("4821".getBytes());
        frames.add(Frame(0x2E, b.array()));
        frames.add(List(0, "John`Mary"));
        frames.add(List(1, "Tractor 1`Tractor 2"));
        frames.add(List(2, "Spraying`Spreading`Planting"));
        frames.add(List(3, "Sprayer 24m`Spreader 36m"));
        frames.add(Command(20, 0)); //the farm and field list follows
        for (String field : new String[] {"Home Farm`North Field", "Home Farm`Long Meadow", "Hill Farm`Top Field"}) {
            frames.add(Frame(0x09, field.getBytes()));
        }
        frames.addAll(PauseList());
        frames.add(Command(24, 0)); //the VRT plans follow
        frames.add(Frame(0x0B, Plan.getBytes()));
        return frames;
    }

    //0x33: up one pass and down the next, one boom width over; while a job runs, the position is its coverage too
    private synchronized byte[] Position() {
        int pass = (int) (Travelled / FieldLength);
        double along = Travelled % FieldLength;
        double east = CornerEast + pass * Width;
        double north = CornerNorth + (pass % 2 == 0 ? along : FieldLength - along);
        float heading = pass % 2 == 0 ? 0 : 180;
        Calendar now = Calendar.getInstance();
        double utc = now.get(Calendar.HOUR_OF_DAY) * 10000 + now.get(Calendar.MINUTE) * 100 + now.get(Calendar.SECOND);
        ByteBuffer b = Payload(64);
        b.putDouble(east).putDouble(north).putFloat(heading).putDouble(east).putDouble(north).putFloat(heading);
        b.putFloat(Speed).putFloat(120).putShort((short) 12).putShort((short) 2).putDouble(utc);
        b.putShort((short) 1).putShort((short) 30); //master switch on, UTM zone 30
        if (Coverage != null) { //0x12: longitude, latitude, sections on
            ProjCoordinate at = LonLat(east, north);
            Coverage.add(Frame(0x12, Payload(18).putDouble(at.x).putDouble(at.y).putShort((short) 1).array()));
        }
        return Frame(0x33, b.array());
    }

    //0x2A: the rate held, the flow for this speed and width, and the tank emptying as the field is sprayed
    private byte[] ProductControlValues() {
        double flow = Rate * Width * Speed / 600; //litres per minute
        double sprayed = Travelled * Width / 10000 * Rate;
        ByteBuffer b = Payload(97);
        b.putDouble(Rate).putDouble(Rate).putDouble(flow).putDouble(flow).putDouble(Speed).putDouble(Width);
        b.put((byte) 0).putDouble(3000 - sprayed).putDouble(sprayed);
        b.putDouble(flow / 2).putDouble(flow / 2).putDouble(flow / 2).putDouble(flow / 2);
        return Frame(0x2A, b.array());
    }

    private static byte[] Command(int command, int other) {
        return Frame(0x00, new byte[] {(byte) command, (byte) other});
    }

    private static byte[] List(int listId, String items) {
        ByteBuffer b = Payload(1 + items.length());
        b.put((byte) listId).put(items.getBytes());
        return Frame(0x17, b.array());
    }

    private static ByteBuffer Payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    //a fixed-size text, NUL padded
    private static void Text(ByteBuffer b, String text, int size) {
        b.put(Arrays.copyOf(text.getBytes(), size));
    }

    //{ id size payload check }, the check byte being the exclusive or of the id, the size and the payload
    private static byte[] Frame(int id, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = 0x7B;
        frame[1] = (byte) id;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        for (int i = 1; i < payload.length + 3; i++) frame[payload.length + 3] ^= frame[i];
        frame[payload.length + 4] = 0x7D;
        return frame;
    }
}
