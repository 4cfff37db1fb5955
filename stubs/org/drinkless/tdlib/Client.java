package org.drinkless.tdlib;

import android.util.Log;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for TDLib's Java Client: neither TDLib's native library nor the Telegram server can be
 * had here, so this class plays both, in process, for the requests the app makes. No native
 * library is loaded and nothing goes over the network.
 *
 * <p>Results and updates are delivered in order on one background thread per client. The session
 * (signed-in user) lives in the databaseDirectory given by SetTdlibParameters; the "server" is the
 * folder telegram-server beside it and outlives LogOut: one folder per user id (the phone number's
 * digits) with account.properties and each Saved Messages document as &lt;messageId&gt;.properties
 * plus &lt;messageId&gt;.bin, and the thumbnail sent with it as &lt;messageId&gt;.thumb, which
 * the message hands back as its minithumbnail (as sent, not scaled down). Login codes are made
 * here and delivered to the log and to login-code.txt in the databaseDirectory. A phone number is
 * valid when it is '+' and 7 to 15 digits. An account.properties with password (and password_hint)
 * asks for that password after the code; email_setup_required=true asks for an e-mail address and
 * its code before the code.
 */
public final class Client {
    public interface ResultHandler { void onResult(TdApi.Object object); }

    public interface ExceptionHandler { void onException(Throwable e); }

    private static final String TAG = "TDLib";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "TDLib stand-in");
        t.setDaemon(true);
        return t;
    });
    private final ResultHandler updateHandler;
    private final ExceptionHandler updateExceptionHandler;
    private final ExceptionHandler defaultExceptionHandler;
    private volatile boolean closed;

    private TdApi.AuthorizationState state = new TdApi.AuthorizationStateWaitTdlibParameters();
    private File databaseDirectory;
    private File filesDirectory;
    private File server;
    private String phone;
    private long userId;
    private Properties account;
    private String loginCode;
    private String emailCode;
    private final Map<Integer, FileEntry> files = new HashMap<>();
    private final Map<String, Integer> fileIds = new HashMap<>();
    private final Map<Long, Pending> pending = new HashMap<>();
    private final Map<Long, Pending> generations = new HashMap<>();
    private int nextFileId = 1;
    private long nextGenerationId = 1;
    private long nextTemporaryId = 1;

    /** A file as this client knows it: its bytes on the server and the downloaded ranges of its local copy. */
    private static final class FileEntry {
        int id;
        long size;
        String name = "";
        String remoteId = "";
        String uniqueId = "";
        boolean uploaded;
        long uploadedSize;
        File blob;
        File local;
        final TreeMap<Long, Long> ranges = new TreeMap<>();
    }

    /** A document being sent: a temporary message until its file is uploaded. */
    private static final class Pending {
        long id;
        int date;
        String caption;
        String mimeType;
        long generationId;
        File destination;
        File thumbnail;
        FileEntry file;
    }

    private Client(ResultHandler updateHandler, ExceptionHandler updateExceptionHandler, ExceptionHandler defaultExceptionHandler) {
        this.updateHandler = updateHandler;
        this.updateExceptionHandler = updateExceptionHandler;
        this.defaultExceptionHandler = defaultExceptionHandler;
    }

    public static Client create(ResultHandler updateHandler, ExceptionHandler updateExceptionHandler, ExceptionHandler defaultExceptionHandler) {
        Client client = new Client(updateHandler, updateExceptionHandler, defaultExceptionHandler);
        client.post(new TdApi.UpdateAuthorizationState(client.state));
        return client;
    }

    public void send(TdApi.Function<?> query, ResultHandler resultHandler, ExceptionHandler exceptionHandler) {
        Runnable request = () -> {
            TdApi.Object result;
            try {
                result = execute(query);
            } catch (IOException | RuntimeException e) {
                result = new TdApi.Error(500, String.valueOf(e.getMessage()));
            }
            deliver(resultHandler, exceptionHandler, result);
        };
        if (closed || !run(request)) deliver(resultHandler, exceptionHandler, new TdApi.Error(500, "Request aborted"));
    }

    private boolean run(Runnable task) {
        try {
            thread.execute(task);
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    private void post(TdApi.Object update) {
        run(() -> {
            try {
                updateHandler.onResult(update);
            } catch (Throwable e) {
                if (updateExceptionHandler != null) updateExceptionHandler.onException(e);
            }
        });
    }

    private void deliver(ResultHandler handler, ExceptionHandler exceptionHandler, TdApi.Object result) {
        if (handler == null) return;
        try {
            handler.onResult(result);
        } catch (Throwable e) {
            ExceptionHandler target = exceptionHandler != null ? exceptionHandler : defaultExceptionHandler;
            if (target != null) target.onException(e);
        }
    }

    private void setState(TdApi.AuthorizationState next) {
        state = next;
        post(new TdApi.UpdateAuthorizationState(next));
    }

    private static TdApi.Object ok() { return new TdApi.Ok(); }

    private static TdApi.Object error(int code, String message) { return new TdApi.Error(code, message); }

    private TdApi.Object execute(TdApi.Function<?> query) throws IOException {
        // Both only return Ok here: the network type changes nothing, and there is no download to
        // cancel because DownloadFile copies before it answers, whereas TDLib acts on both.
        if (query instanceof TdApi.SetNetworkType || query instanceof TdApi.CancelDownloadFile) return ok();
        if (query instanceof TdApi.Close) return close(false);
        if (query instanceof TdApi.LogOut) return close(true);
        if (query instanceof TdApi.SetTdlibParameters p) {
            if (!(state instanceof TdApi.AuthorizationStateWaitTdlibParameters)) return error(400, "Unexpected setTdlibParameters");
            // Only the two directories are read from the parameters; the API id and hash and the
            // other fields are ignored here, while TDLib uses them.
            databaseDirectory = new File(p.databaseDirectory);
            filesDirectory = new File(p.filesDirectory);
            server = new File(databaseDirectory.getAbsoluteFile().getParentFile(), "telegram-server");
            databaseDirectory.mkdirs();
            filesDirectory.mkdirs();
            Properties session = load(new File(databaseDirectory, "session.properties"));
            if (session.getProperty("phone") != null) {
                openAccount(session.getProperty("phone"));
                setState(new TdApi.AuthorizationStateReady());
            } else {
                setState(new TdApi.AuthorizationStateWaitPhoneNumber());
            }
            return ok();
        }
        if (!(state instanceof TdApi.AuthorizationStateReady)) return authorize(query);
        if (query instanceof TdApi.GetMe) {
            String name = account.getProperty("first_name", "");
            return new TdApi.User(userId, name, account.getProperty("last_name", ""), new TdApi.Usernames(new String[0]), phone.substring(1), null);
        }
        // Only the user's own chat exists here, and its id is the user id, so any other user or
        // chat gives an error even where TDLib would find it.
        if (query instanceof TdApi.CreatePrivateChat q) {
            if (q.userId != userId) return error(400, "USER_ID_INVALID");
            return new TdApi.Chat(userId, new TdApi.ChatTypePrivate(userId), account.getProperty("first_name", ""));
        }
        if (query instanceof TdApi.SendMessage q) return q.chatId != userId ? error(400, "Chat not found") : sendDocument(q.inputMessageContent);
        if (query instanceof TdApi.GetMessage q) {
            if (q.chatId != userId) return error(400, "Chat not found");
            Pending p = pending.get(q.messageId);
            if (p != null) return pendingMessage(p);
            return new File(accountDirectory(), q.messageId + ".properties").isFile() ? message(q.messageId) : error(404, "Not Found");
        }
        if (query instanceof TdApi.GetChatHistory q) {
            if (q.chatId != userId) return error(400, "Chat not found");
            if (q.limit <= 0) return error(400, "Parameter limit must be positive");
            List<TdApi.Message> page = new ArrayList<>();
            // A negative offset counts as 0 here, so no messages newer than fromMessageId are
            // added, unlike TDLib, which returns that many newer ones.
            int skip = Math.max(q.offset, 0);
            for (long id : messageIds()) {
                if (q.fromMessageId != 0 && id > q.fromMessageId) continue;
                if (skip-- > 0) continue;
                if (page.size() == q.limit) break;
                page.add(message(id));
            }
            return new TdApi.Messages(page.size(), page.toArray(new TdApi.Message[0]));
        }
        if (query instanceof TdApi.SearchChatMessages q) {
            if (q.chatId != userId) return error(400, "Chat not found");
            String text = q.query == null ? "" : q.query.toLowerCase(Locale.ROOT);
            List<TdApi.Message> page = new ArrayList<>();
            int total = 0;
            long next = 0;
            for (long id : messageIds()) {
                TdApi.Message message = message(id);
                // Matching here is a case-insensitive substring test on the caption, and only the
                // query's text, fromMessageId and limit are read, while TDLib also honours the
                // query's other fields such as its filter and offset.
                if (!((TdApi.MessageDocument) message.content).caption.text.toLowerCase(Locale.ROOT).contains(text)) continue;
                total++;
                if (q.fromMessageId != 0 && id > q.fromMessageId) continue;
                if (page.size() < q.limit) page.add(message);
                else if (next == 0) next = id;
            }
            return new TdApi.FoundChatMessages(total, page.toArray(new TdApi.Message[0]), next);
        }
        if (query instanceof TdApi.DeleteMessages q) {
            if (q.chatId != userId) return error(400, "Chat not found");
            List<Long> deleted = new ArrayList<>();
            for (long id : q.messageIds) {
                Pending p = pending.remove(id);
                if (p != null) {
                    if (generations.remove(p.generationId) != null) post(new TdApi.UpdateFileGenerationStop(p.generationId));
                    deleted.add(id);
                } else if (new File(accountDirectory(), id + ".properties").delete()) {
                    new File(accountDirectory(), id + ".bin").delete();
                    new File(accountDirectory(), id + ".thumb").delete();
                    deleted.add(id);
                }
            }
            if (!deleted.isEmpty()) post(new TdApi.UpdateDeleteMessages(userId, deleted.stream().mapToLong(Long::longValue).toArray(), true, false));
            return ok();
        }
        if (query instanceof TdApi.SetFileGenerationProgress q) {
            return generations.containsKey(q.generationId) ? ok() : error(400, "Invalid generation identifier");
        }
        if (query instanceof TdApi.FinishFileGeneration q) {
            Pending p = generations.remove(q.generationId);
            if (p == null) return error(400, "Invalid generation identifier");
            if (q.error != null || !p.destination.isFile()) {
                pending.remove(p.id);
                TdApi.Error cause = q.error != null ? q.error : new TdApi.Error(400, "FILE_GENERATE_FAILED");
                post(new TdApi.UpdateMessageSendFailed(pendingMessage(p), p.id, new TdApi.Error(cause.code, cause.message)));
            } else {
                run(() -> upload(p, p.destination));
            }
            return ok();
        }
        if (query instanceof TdApi.DownloadFile q) {
            FileEntry e = files.get(q.fileId);
            if (e == null || !e.uploaded) return error(400, "Invalid file identifier");
            if (q.priority < 1 || q.priority > 32) return error(400, "Download priority must be between 1 and 32");
            long start = Math.max(0, Math.min(q.offset, e.size));
            long end = q.limit <= 0 ? e.size : Math.min(e.size, start + q.limit);
            if (e.local == null) e.local = new File(new File(filesDirectory, "documents"), e.uniqueId + "_" + e.name);
            e.local.getParentFile().mkdirs();
            // The range is copied in full before the answer and its one UpdateFile, whatever the
            // request's synchronous flag says, while TDLib, when not asked to wait, answers at
            // once and downloads in the background.
            try (RandomAccessFile in = new RandomAccessFile(e.blob, "r"); RandomAccessFile out = new RandomAccessFile(e.local, "rw")) {
                byte[] bytes = new byte[(int) (end - start)];
                in.seek(start);
                in.readFully(bytes);
                out.seek(start);
                out.write(bytes);
            }
            addRange(e.ranges, start, end);
            post(new TdApi.UpdateFile(file(e)));
            return file(e);
        }
        if (query instanceof TdApi.GetFileDownloadedPrefixSize q) {
            FileEntry e = files.get(q.fileId);
            return e == null ? error(400, "Invalid file identifier") : new TdApi.FileDownloadedPrefixSize(prefix(e.ranges, q.offset));
        }
        if (query instanceof TdApi.ReadFilePart q) {
            FileEntry e = files.get(q.fileId);
            if (e == null) return error(400, "Invalid file identifier");
            long available = prefix(e.ranges, q.offset);
            long count = q.count == 0 ? available : q.count;
            if (count > available) return error(400, "There is not enough downloaded bytes in the file to read");
            byte[] bytes = new byte[(int) count];
            try (RandomAccessFile in = new RandomAccessFile(e.local, "r")) {
                in.seek(q.offset);
                in.readFully(bytes);
            }
            return new TdApi.Data(bytes);
        }
        return error(400, "Unsupported by the TDLib stand-in: " + query.getClass().getSimpleName());
    }

    /** The login steps, in the states TDLib allows them. */
    private TdApi.Object authorize(TdApi.Function<?> query) throws IOException {
        boolean loginStep = !(state instanceof TdApi.AuthorizationStateWaitTdlibParameters
                || state instanceof TdApi.AuthorizationStateLoggingOut
                || state instanceof TdApi.AuthorizationStateClosing
                || state instanceof TdApi.AuthorizationStateClosed);
        if (query instanceof TdApi.SetAuthenticationPhoneNumber q && loginStep) {
            if (q.phoneNumber == null || !q.phoneNumber.matches("\\+[0-9]{7,15}")) return error(400, "PHONE_NUMBER_INVALID");
            openAccount(q.phoneNumber);
            if (Boolean.parseBoolean(account.getProperty("email_setup_required"))) {
                setState(new TdApi.AuthorizationStateWaitEmailAddress(false, false));
            } else {
                sendCode();
            }
            return ok();
        }
        if (query instanceof TdApi.RequestQrCodeAuthentication && loginStep) {
            String link = "tg://login?token=" + UUID.randomUUID();
            // No other device can confirm the link here, so the state stays at
            // WaitOtherDeviceConfirmation until a phone number or another QR request replaces it,
            // while in TDLib a scan on a signed-in device completes the login.
            deliverCode("QR login link (no other device confirms it here)", link);
            setState(new TdApi.AuthorizationStateWaitOtherDeviceConfirmation(link));
            return ok();
        }
        if (query instanceof TdApi.ResendAuthenticationCode && state instanceof TdApi.AuthorizationStateWaitCode) {
            sendCode();
            return ok();
        }
        if (query instanceof TdApi.CheckAuthenticationCode q && state instanceof TdApi.AuthorizationStateWaitCode) {
            if (!q.code.equals(loginCode)) return error(400, "PHONE_CODE_INVALID");
            String password = account.getProperty("password");
            if (password != null) {
                setState(new TdApi.AuthorizationStateWaitPassword(account.getProperty("password_hint", ""), false, ""));
            } else {
                signIn();
            }
            return ok();
        }
        if (query instanceof TdApi.CheckAuthenticationPassword q && state instanceof TdApi.AuthorizationStateWaitPassword) {
            if (!q.password.equals(account.getProperty("password"))) return error(400, "PASSWORD_HASH_INVALID");
            signIn();
            return ok();
        }
        if (query instanceof TdApi.SetAuthenticationEmailAddress q && state instanceof TdApi.AuthorizationStateWaitEmailAddress) {
            emailCode = code();
            deliverCode("E-mail code for " + q.emailAddress, emailCode);
            String pattern = q.emailAddress.charAt(0) + "***" + q.emailAddress.substring(Math.max(q.emailAddress.indexOf('@'), 0));
            setState(new TdApi.AuthorizationStateWaitEmailCode(new TdApi.EmailAddressAuthenticationCodeInfo(pattern, emailCode.length())));
            return ok();
        }
        if (query instanceof TdApi.CheckAuthenticationEmailCode q && state instanceof TdApi.AuthorizationStateWaitEmailCode) {
            if (!(q.code instanceof TdApi.EmailAddressAuthenticationCode c) || !c.code.equals(emailCode)) return error(400, "EMAIL_CODE_INVALID");
            sendCode();
            return ok();
        }
        if (query instanceof TdApi.GetMe || query instanceof TdApi.SendMessage || query instanceof TdApi.GetMessage) return error(401, "Unauthorized");
        return error(400, "Unexpected " + query.getClass().getSimpleName() + " in " + state.getClass().getSimpleName());
    }

    private TdApi.Object close(boolean logOut) {
        if (logOut) {
            setState(new TdApi.AuthorizationStateLoggingOut());
            if (databaseDirectory != null) {
                new File(databaseDirectory, "session.properties").delete();
                new File(databaseDirectory, "login-code.txt").delete();
            }
        }
        setState(new TdApi.AuthorizationStateClosing());
        setState(new TdApi.AuthorizationStateClosed());
        closed = true;
        thread.shutdown();
        return ok();
    }

    private void openAccount(String phoneNumber) throws IOException {
        phone = phoneNumber;
        userId = Long.parseLong(phoneNumber.substring(1));
        account = load(new File(accountDirectory(), "account.properties"));
        if (account.getProperty("phone") == null) {
            account.setProperty("phone", phoneNumber);
            account.setProperty("first_name", "Utente");
            account.setProperty("last_name", phoneNumber.substring(phoneNumber.length() - 4));
            account.setProperty("last_message_id", "0");
            store(account, new File(accountDirectory(), "account.properties"));
        }
    }

    private void sendCode() throws IOException {
        loginCode = code();
        deliverCode("Login code for " + phone, loginCode);
        TdApi.AuthenticationCodeType type = new TdApi.AuthenticationCodeTypeTelegramMessage(loginCode.length());
        setState(new TdApi.AuthorizationStateWaitCode(new TdApi.AuthenticationCodeInfo(phone, type, null, 60)));
    }

    private void signIn() throws IOException {
        Properties session = new Properties();
        session.setProperty("phone", phone);
        store(session, new File(databaseDirectory, "session.properties"));
        loginCode = null;
        setState(new TdApi.AuthorizationStateReady());
    }

    private static String code() { return String.format(Locale.ROOT, "%05d", RANDOM.nextInt(100_000)); }

    private void deliverCode(String what, String code) throws IOException {
        Log.i(TAG, what + ": " + code);
        Files.writeString(new File(databaseDirectory, "login-code.txt").toPath(), code);
    }

    private File accountDirectory() {
        File directory = new File(server, Long.toString(userId));
        directory.mkdirs();
        return directory;
    }

    private long[] messageIds() {
        String[] names = accountDirectory().list((dir, name) -> name.endsWith(".properties") && !name.startsWith("account"));
        return java.util.Arrays.stream(names == null ? new String[0] : names)
                .mapToLong(name -> Long.parseLong(name.substring(0, name.indexOf('.'))))
                .map(id -> -id).sorted().map(id -> -id).toArray();
    }

    private TdApi.Object sendDocument(TdApi.InputMessageContent content) {
        // Only documents can be sent here, while TDLib also sends text, photos, videos and its
        // other content kinds.
        if (!(content instanceof TdApi.InputMessageDocument d)) return error(400, "Only documents can be sent here");
        Pending p = new Pending();
        p.id = Long.parseLong(account.getProperty("last_message_id")) + nextTemporaryId++;
        p.date = (int) (System.currentTimeMillis() / 1000);
        p.caption = d.caption == null ? "" : d.caption.text;
        if (d.thumbnail != null && d.thumbnail.thumbnail instanceof TdApi.InputFileLocal t) p.thumbnail = new File(t.path);
        p.file = new FileEntry();
        p.file.id = nextFileId++;
        files.put(p.file.id, p.file);
        if (d.document instanceof TdApi.InputFileGenerated g) {
            p.file.name = new File(g.originalPath).getName();
            p.file.size = g.expectedSize;
            p.generationId = nextGenerationId++;
            p.destination = new File(new File(filesDirectory, "temp"), "generated_" + p.generationId);
            p.destination.getParentFile().mkdirs();
            generations.put(p.generationId, p);
            post(new TdApi.UpdateFileGenerationStart(p.generationId, g.originalPath, p.destination.getPath(), g.conversion));
        } else if (d.document instanceof TdApi.InputFileLocal l && new File(l.path).isFile()) {
            p.file.name = new File(l.path).getName();
            p.file.size = new File(l.path).length();
            run(() -> upload(p, new File(l.path)));
        } else {
            return error(400, "File not found");
        }
        String mimeType = URLConnection.guessContentTypeFromName(p.file.name);
        p.mimeType = mimeType != null ? mimeType : "application/octet-stream";
        pending.put(p.id, p);
        return pendingMessage(p);
    }

    /** Puts the bytes on the server and turns the temporary message into a sent one. */
    private void upload(Pending p, File source) {
        if (pending.get(p.id) != p) return;
        try {
            long id = Long.parseLong(account.getProperty("last_message_id")) + (1L << 20);
            account.setProperty("last_message_id", Long.toString(id));
            store(account, new File(accountDirectory(), "account.properties"));
            FileEntry f = p.file;
            f.blob = new File(accountDirectory(), id + ".bin");
            Files.copy(source.toPath(), f.blob.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (p.thumbnail != null) Files.copy(p.thumbnail.toPath(), new File(accountDirectory(), id + ".thumb").toPath(), StandardCopyOption.REPLACE_EXISTING);
            f.size = f.blob.length();
            f.uniqueId = UUID.randomUUID().toString().replace("-", "");
            f.remoteId = "remote-" + f.uniqueId;
            // Upload progress is a single fixed step here: one UpdateFile at half the size, then,
            // once the message is stored, one at the full size, while TDLib reports progress as
            // the bytes go.
            f.uploadedSize = f.size / 2;
            post(new TdApi.UpdateFile(file(f)));
            Properties m = new Properties();
            m.setProperty("date", Integer.toString(p.date));
            m.setProperty("caption", p.caption);
            m.setProperty("file_name", f.name);
            m.setProperty("mime_type", p.mimeType);
            m.setProperty("unique_id", f.uniqueId);
            store(m, new File(accountDirectory(), id + ".properties"));
            f.uploaded = true;
            f.uploadedSize = f.size;
            fileIds.put(f.uniqueId, f.id);
            post(new TdApi.UpdateFile(file(f)));
            pending.remove(p.id);
            post(new TdApi.UpdateMessageSendSucceeded(message(id), p.id));
        } catch (IOException e) {
            pending.remove(p.id);
            post(new TdApi.UpdateMessageSendFailed(pendingMessage(p), p.id, new TdApi.Error(500, String.valueOf(e.getMessage()))));
        }
    }

    private TdApi.Message pendingMessage(Pending p) {
        TdApi.Document document = new TdApi.Document(p.file.name, p.mimeType, null, null, file(p.file));
        return new TdApi.Message(p.id, userId, p.date, new TdApi.MessageDocument(document, new TdApi.FormattedText(p.caption, new TdApi.TextEntity[0])));
    }

    private TdApi.Message message(long id) throws IOException {
        Properties m = load(new File(accountDirectory(), id + ".properties"));
        String uniqueId = m.getProperty("unique_id");
        FileEntry f = files.get(fileIds.getOrDefault(uniqueId, 0));
        if (f == null) {
            f = new FileEntry();
            f.id = nextFileId++;
            f.name = m.getProperty("file_name");
            f.blob = new File(accountDirectory(), id + ".bin");
            f.size = f.blob.length();
            f.uniqueId = uniqueId;
            f.remoteId = "remote-" + uniqueId;
            f.uploaded = true;
            f.uploadedSize = f.size;
            files.put(f.id, f);
            fileIds.put(uniqueId, f.id);
        }
        File thumbnail = new File(accountDirectory(), id + ".thumb");
        TdApi.Minithumbnail minithumbnail = null;
        if (thumbnail.isFile()) {
            minithumbnail = new TdApi.Minithumbnail();
            minithumbnail.data = Files.readAllBytes(thumbnail.toPath());
        }
        // No thumbnail file is ever given here, only the minithumbnail, while TDLib gives a sent
        // thumbnail as a file of its own.
        TdApi.Document document = new TdApi.Document(f.name, m.getProperty("mime_type"), minithumbnail, null, file(f));
        TdApi.FormattedText caption = new TdApi.FormattedText(m.getProperty("caption"), new TdApi.TextEntity[0]);
        return new TdApi.Message(id, userId, Integer.parseInt(m.getProperty("date")), new TdApi.MessageDocument(document, caption));
    }

    private static TdApi.File file(FileEntry f) {
        long downloaded = 0;
        for (Map.Entry<Long, Long> range : f.ranges.entrySet()) downloaded += range.getValue() - range.getKey();
        String path = f.local != null && downloaded > 0 ? f.local.getAbsolutePath() : "";
        TdApi.LocalFile local = new TdApi.LocalFile(path, prefix(f.ranges, 0) >= f.size, downloaded);
        return new TdApi.File(f.id, f.size, local, new TdApi.RemoteFile(f.remoteId, f.uniqueId, f.uploaded, f.uploadedSize));
    }

    private static void addRange(TreeMap<Long, Long> ranges, long start, long end) {
        Map.Entry<Long, Long> low = ranges.floorEntry(start);
        if (low != null && low.getValue() >= start) start = low.getKey();
        Map.Entry<Long, Long> high = ranges.floorEntry(end);
        if (high != null && high.getValue() > end) end = high.getValue();
        ranges.subMap(start, true, end, true).clear();
        if (end > start) ranges.put(start, end);
    }

    private static long prefix(TreeMap<Long, Long> ranges, long offset) {
        Map.Entry<Long, Long> range = ranges.floorEntry(offset);
        return range != null && range.getValue() > offset ? range.getValue() - offset : 0;
    }

    private static Properties load(File file) throws IOException {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                properties.load(in);
            }
        }
        return properties;
    }

    private static void store(Properties properties, File file) throws IOException {
        try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            properties.store(out, null);
        }
    }
}
