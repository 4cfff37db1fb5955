/*
 * Plain data classes for the TDLib objects and functions the app passes through Client:
 * authorization states and the calls that answer them, files and their downloads and generation,
 * document messages, and users and private chats. Each Function subclass fixes its result type
 * through its type parameter; for example, GetMe yields a User and DownloadFile yields a File.
 */
package org.drinkless.tdlib;

/**
 * Stand-in for TDLib's TdApi (TDLib is not served here): only the objects, functions, fields and
 * constructors the app uses, shaped as in TDLib 1.8. Client answers the functions locally.
 */
public class TdApi {
    /**
     * Object here declares no members. TDLib's TdApi.Object declares an abstract getConstructor(),
     * which every concrete class implements and which callers commonly switch on, so code that
     * calls it will not compile against this stub.
     */
    public abstract static class Object {}

    public abstract static class Function<R extends Object> extends Object {}

    public static class Ok extends Object {}

    /**
     * Classes with fields here have only the all-fields constructor. TDLib's classes also offer a
     * no-argument constructor, so code that builds an object empty and then sets its fields works
     * with TDLib but not with these stubs.
     */
    public static class Error extends Object {
        public int code; public String message;
        public Error(int code, String message) { this.code = code; this.message = message; }
    }

    public static class Data extends Object {
        public byte[] data;
        public Data(byte[] data) { this.data = data; }
    }

    public static class FileDownloadedPrefixSize extends Object {
        public long size;
        public FileDownloadedPrefixSize(long size) { this.size = size; }
    }

    // Files

    public static class LocalFile extends Object {
        public String path; public boolean isDownloadingCompleted; public long downloadedSize;
        public LocalFile(String path, boolean isDownloadingCompleted, long downloadedSize) {
            this.path = path; this.isDownloadingCompleted = isDownloadingCompleted; this.downloadedSize = downloadedSize;
        }
    }

    public static class RemoteFile extends Object {
        public String id; public String uniqueId; public boolean isUploadingCompleted; public long uploadedSize;
        public RemoteFile(String id, String uniqueId, boolean isUploadingCompleted, long uploadedSize) {
            this.id = id; this.uniqueId = uniqueId; this.isUploadingCompleted = isUploadingCompleted; this.uploadedSize = uploadedSize;
        }
    }

    public static class File extends Object {
        public int id; public long size; public LocalFile local; public RemoteFile remote;
        public File(int id, long size, LocalFile local, RemoteFile remote) { this.id = id; this.size = size; this.local = local; this.remote = remote; }
    }

    public abstract static class InputFile extends Object {}

    public static class InputFileLocal extends InputFile {
        public String path;
        public InputFileLocal(String path) { this.path = path; }
    }

    public static class InputFileGenerated extends InputFile {
        public String originalPath; public String conversion; public long expectedSize;
        public InputFileGenerated(String originalPath, String conversion, long expectedSize) {
            this.originalPath = originalPath; this.conversion = conversion; this.expectedSize = expectedSize;
        }
    }

    public static class InputThumbnail extends Object {
        public InputFile thumbnail; public int width; public int height;
        public InputThumbnail(InputFile thumbnail, int width, int height) { this.thumbnail = thumbnail; this.width = width; this.height = height; }
    }

    // Messages

    public static class TextEntity extends Object {}

    public static class FormattedText extends Object {
        public String text; public TextEntity[] entities;
        public FormattedText(String text, TextEntity[] entities) { this.text = text; this.entities = entities; }
    }

    /**
     * This stub keeps only data, while TDLib's Minithumbnail also carries width and height.
     */
    public static class Minithumbnail extends Object {
        public byte[] data;
    }

    /**
     * TDLib's Thumbnail also has a format field describing the image type, which this stub leaves
     * out.
     */
    public static class Thumbnail extends Object {
        public int width; public int height; public File file;
    }

    public static class Document extends Object {
        public String fileName; public String mimeType; public Minithumbnail minithumbnail; public Thumbnail thumbnail; public File document;
        public Document(String fileName, String mimeType, Minithumbnail minithumbnail, Thumbnail thumbnail, File document) {
            this.fileName = fileName; this.mimeType = mimeType; this.minithumbnail = minithumbnail; this.thumbnail = thumbnail; this.document = document;
        }
    }

    public abstract static class MessageContent extends Object {}

    public static class MessageDocument extends MessageContent {
        public Document document; public FormattedText caption;
        public MessageDocument(Document document, FormattedText caption) { this.document = document; this.caption = caption; }
    }

    /**
     * TDLib's Message carries many more fields, such as the sender and whether the message is
     * outgoing, but this stub keeps only id, chat, date and content.
     */
    public static class Message extends Object {
        public long id; public long chatId; public int date; public MessageContent content;
        public Message(long id, long chatId, int date, MessageContent content) { this.id = id; this.chatId = chatId; this.date = date; this.content = content; }
    }

    public static class Messages extends Object {
        public int totalCount; public Message[] messages;
        public Messages(int totalCount, Message[] messages) { this.totalCount = totalCount; this.messages = messages; }
    }

    public static class FoundChatMessages extends Object {
        public int totalCount; public Message[] messages; public long nextFromMessageId;
        public FoundChatMessages(int totalCount, Message[] messages, long nextFromMessageId) {
            this.totalCount = totalCount; this.messages = messages; this.nextFromMessageId = nextFromMessageId;
        }
    }

    public abstract static class InputMessageContent extends Object {}

    public static class InputMessageDocument extends InputMessageContent {
        public InputFile document; public InputThumbnail thumbnail; public boolean disableContentTypeDetection; public FormattedText caption;
        public InputMessageDocument(InputFile document, InputThumbnail thumbnail, boolean disableContentTypeDetection, FormattedText caption) {
            this.document = document; this.thumbnail = thumbnail; this.disableContentTypeDetection = disableContentTypeDetection; this.caption = caption;
        }
    }

    // Types of arguments the app always passes as null.
    public abstract static class MessageTopic extends Object {}
    public abstract static class InputMessageReplyTo extends Object {}
    public abstract static class MessageSendOptions extends Object {}
    public abstract static class ReplyMarkup extends Object {}
    public abstract static class MessageSender extends Object {}
    public abstract static class SearchMessagesFilter extends Object {}
    public abstract static class PhoneNumberAuthenticationSettings extends Object {}

    // Users and chats

    public static class Usernames extends Object {
        public String[] activeUsernames;
        public Usernames(String[] activeUsernames) { this.activeUsernames = activeUsernames; }
    }

    /**
     * TDLib's ProfilePhoto also holds an id, the big photo file and a minithumbnail, but this stub
     * keeps only the small file.
     */
    public static class ProfilePhoto extends Object {
        public File small;
    }

    public static class User extends Object {
        public long id; public String firstName; public String lastName; public Usernames usernames; public String phoneNumber; public ProfilePhoto profilePhoto;
        public User(long id, String firstName, String lastName, Usernames usernames, String phoneNumber, ProfilePhoto profilePhoto) {
            this.id = id; this.firstName = firstName; this.lastName = lastName; this.usernames = usernames; this.phoneNumber = phoneNumber; this.profilePhoto = profilePhoto;
        }
    }

    public abstract static class ChatType extends Object {}

    public static class ChatTypePrivate extends ChatType {
        public long userId;
        public ChatTypePrivate(long userId) { this.userId = userId; }
    }

    public static class Chat extends Object {
        public long id; public ChatType type; public String title;
        public Chat(long id, ChatType type, String title) { this.id = id; this.type = type; this.title = title; }
    }

    public abstract static class NetworkType extends Object {}
    public static class NetworkTypeNone extends NetworkType {}
    public static class NetworkTypeMobile extends NetworkType {}
    public static class NetworkTypeWiFi extends NetworkType {}

    // Authorization

    public abstract static class AuthenticationCodeType extends Object {}

    public static class AuthenticationCodeTypeTelegramMessage extends AuthenticationCodeType {
        public int length;
        public AuthenticationCodeTypeTelegramMessage(int length) { this.length = length; }
    }

    public static class AuthenticationCodeInfo extends Object {
        public String phoneNumber; public AuthenticationCodeType type; public AuthenticationCodeType nextType; public int timeout;
        public AuthenticationCodeInfo(String phoneNumber, AuthenticationCodeType type, AuthenticationCodeType nextType, int timeout) {
            this.phoneNumber = phoneNumber; this.type = type; this.nextType = nextType; this.timeout = timeout;
        }
    }

    public static class EmailAddressAuthenticationCodeInfo extends Object {
        public String emailAddressPattern; public int length;
        public EmailAddressAuthenticationCodeInfo(String emailAddressPattern, int length) { this.emailAddressPattern = emailAddressPattern; this.length = length; }
    }

    public abstract static class EmailAddressAuthentication extends Object {}

    public static class EmailAddressAuthenticationCode extends EmailAddressAuthentication {
        public String code;
        public EmailAddressAuthenticationCode(String code) { this.code = code; }
    }

    public abstract static class AuthorizationState extends Object {}
    public static class AuthorizationStateWaitTdlibParameters extends AuthorizationState {}
    public static class AuthorizationStateWaitPhoneNumber extends AuthorizationState {}

    public static class AuthorizationStateWaitEmailAddress extends AuthorizationState {
        public boolean allowAppleId; public boolean allowGoogleId;
        public AuthorizationStateWaitEmailAddress(boolean allowAppleId, boolean allowGoogleId) { this.allowAppleId = allowAppleId; this.allowGoogleId = allowGoogleId; }
    }

    public static class AuthorizationStateWaitEmailCode extends AuthorizationState {
        public EmailAddressAuthenticationCodeInfo codeInfo;
        public AuthorizationStateWaitEmailCode(EmailAddressAuthenticationCodeInfo codeInfo) { this.codeInfo = codeInfo; }
    }

    public static class AuthorizationStateWaitCode extends AuthorizationState {
        public AuthenticationCodeInfo codeInfo;
        public AuthorizationStateWaitCode(AuthenticationCodeInfo codeInfo) { this.codeInfo = codeInfo; }
    }

    public static class AuthorizationStateWaitOtherDeviceConfirmation extends AuthorizationState {
        public String link;
        public AuthorizationStateWaitOtherDeviceConfirmation(String link) { this.link = link; }
    }

    public static class AuthorizationStateWaitRegistration extends AuthorizationState {}

    public static class AuthorizationStateWaitPassword extends AuthorizationState {
        public String passwordHint; public boolean hasRecoveryEmailAddress; public String recoveryEmailAddressPattern;
        public AuthorizationStateWaitPassword(String passwordHint, boolean hasRecoveryEmailAddress, String recoveryEmailAddressPattern) {
            this.passwordHint = passwordHint; this.hasRecoveryEmailAddress = hasRecoveryEmailAddress; this.recoveryEmailAddressPattern = recoveryEmailAddressPattern;
        }
    }

    public static class AuthorizationStateReady extends AuthorizationState {}
    public static class AuthorizationStateLoggingOut extends AuthorizationState {}
    public static class AuthorizationStateClosing extends AuthorizationState {}
    public static class AuthorizationStateClosed extends AuthorizationState {}

    // Updates

    public abstract static class Update extends Object {}

    public static class UpdateAuthorizationState extends Update {
        public AuthorizationState authorizationState;
        public UpdateAuthorizationState(AuthorizationState authorizationState) { this.authorizationState = authorizationState; }
    }

    public static class UpdateFile extends Update {
        public File file;
        public UpdateFile(File file) { this.file = file; }
    }

    public static class UpdateFileGenerationStart extends Update {
        public long generationId; public String originalPath; public String destinationPath; public String conversion;
        public UpdateFileGenerationStart(long generationId, String originalPath, String destinationPath, String conversion) {
            this.generationId = generationId; this.originalPath = originalPath; this.destinationPath = destinationPath; this.conversion = conversion;
        }
    }

    public static class UpdateFileGenerationStop extends Update {
        public long generationId;
        public UpdateFileGenerationStop(long generationId) { this.generationId = generationId; }
    }

    public static class UpdateMessageSendSucceeded extends Update {
        public Message message; public long oldMessageId;
        public UpdateMessageSendSucceeded(Message message, long oldMessageId) { this.message = message; this.oldMessageId = oldMessageId; }
    }

    public static class UpdateMessageSendFailed extends Update {
        public Message message; public long oldMessageId; public Error error;
        public UpdateMessageSendFailed(Message message, long oldMessageId, Error error) { this.message = message; this.oldMessageId = oldMessageId; this.error = error; }
    }

    public static class UpdateDeleteMessages extends Update {
        public long chatId; public long[] messageIds; public boolean isPermanent; public boolean fromCache;
        public UpdateDeleteMessages(long chatId, long[] messageIds, boolean isPermanent, boolean fromCache) {
            this.chatId = chatId; this.messageIds = messageIds; this.isPermanent = isPermanent; this.fromCache = fromCache;
        }
    }

    // Functions

    public static class SetTdlibParameters extends Function<Ok> {
        public boolean useTestDc; public String databaseDirectory; public String filesDirectory; public byte[] databaseEncryptionKey;
        public boolean useFileDatabase; public boolean useChatInfoDatabase; public boolean useMessageDatabase; public boolean useSecretChats;
        public int apiId; public String apiHash; public String systemLanguageCode; public String deviceModel; public String systemVersion; public String applicationVersion;
        public SetTdlibParameters(boolean useTestDc, String databaseDirectory, String filesDirectory, byte[] databaseEncryptionKey,
                boolean useFileDatabase, boolean useChatInfoDatabase, boolean useMessageDatabase, boolean useSecretChats, int apiId,
                String apiHash, String systemLanguageCode, String deviceModel, String systemVersion, String applicationVersion) {
            this.useTestDc = useTestDc; this.databaseDirectory = databaseDirectory; this.filesDirectory = filesDirectory;
            this.databaseEncryptionKey = databaseEncryptionKey; this.useFileDatabase = useFileDatabase; this.useChatInfoDatabase = useChatInfoDatabase;
            this.useMessageDatabase = useMessageDatabase; this.useSecretChats = useSecretChats; this.apiId = apiId; this.apiHash = apiHash;
            this.systemLanguageCode = systemLanguageCode; this.deviceModel = deviceModel; this.systemVersion = systemVersion; this.applicationVersion = applicationVersion;
        }
    }

    public static class SetNetworkType extends Function<Ok> {
        public NetworkType type;
        public SetNetworkType(NetworkType type) { this.type = type; }
    }

    public static class SetAuthenticationPhoneNumber extends Function<Ok> {
        public String phoneNumber; public PhoneNumberAuthenticationSettings settings;
        public SetAuthenticationPhoneNumber(String phoneNumber, PhoneNumberAuthenticationSettings settings) { this.phoneNumber = phoneNumber; this.settings = settings; }
    }

    public static class ResendAuthenticationCode extends Function<Ok> {}

    public static class CheckAuthenticationCode extends Function<Ok> {
        public String code;
        public CheckAuthenticationCode(String code) { this.code = code; }
    }

    public static class CheckAuthenticationPassword extends Function<Ok> {
        public String password;
        public CheckAuthenticationPassword(String password) { this.password = password; }
    }

    public static class SetAuthenticationEmailAddress extends Function<Ok> {
        public String emailAddress;
        public SetAuthenticationEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }
    }

    public static class CheckAuthenticationEmailCode extends Function<Ok> {
        public EmailAddressAuthentication code;
        public CheckAuthenticationEmailCode(EmailAddressAuthentication code) { this.code = code; }
    }

    public static class RequestQrCodeAuthentication extends Function<Ok> {
        public long[] otherUserIds;
        public RequestQrCodeAuthentication(long[] otherUserIds) { this.otherUserIds = otherUserIds; }
    }

    public static class LogOut extends Function<Ok> {}

    public static class Close extends Function<Ok> {}

    public static class GetMe extends Function<User> {}

    public static class CreatePrivateChat extends Function<Chat> {
        public long userId; public boolean force;
        public CreatePrivateChat(long userId, boolean force) { this.userId = userId; this.force = force; }
    }

    public static class SendMessage extends Function<Message> {
        public long chatId; public MessageTopic topicId; public InputMessageReplyTo replyTo; public MessageSendOptions options;
        public ReplyMarkup replyMarkup; public InputMessageContent inputMessageContent;
        public SendMessage(long chatId, MessageTopic topicId, InputMessageReplyTo replyTo, MessageSendOptions options,
                ReplyMarkup replyMarkup, InputMessageContent inputMessageContent) {
            this.chatId = chatId; this.topicId = topicId; this.replyTo = replyTo; this.options = options;
            this.replyMarkup = replyMarkup; this.inputMessageContent = inputMessageContent;
        }
    }

    public static class GetMessage extends Function<Message> {
        public long chatId; public long messageId;
        public GetMessage(long chatId, long messageId) { this.chatId = chatId; this.messageId = messageId; }
    }

    public static class GetChatHistory extends Function<Messages> {
        public long chatId; public long fromMessageId; public int offset; public int limit; public boolean onlyLocal;
        public GetChatHistory(long chatId, long fromMessageId, int offset, int limit, boolean onlyLocal) {
            this.chatId = chatId; this.fromMessageId = fromMessageId; this.offset = offset; this.limit = limit; this.onlyLocal = onlyLocal;
        }
    }

    public static class SearchChatMessages extends Function<FoundChatMessages> {
        public long chatId; public MessageTopic topicId; public String query; public MessageSender senderId;
        public long fromMessageId; public int offset; public int limit; public SearchMessagesFilter filter;
        public SearchChatMessages(long chatId, MessageTopic topicId, String query, MessageSender senderId, long fromMessageId,
                int offset, int limit, SearchMessagesFilter filter) {
            this.chatId = chatId; this.topicId = topicId; this.query = query; this.senderId = senderId;
            this.fromMessageId = fromMessageId; this.offset = offset; this.limit = limit; this.filter = filter;
        }
    }

    public static class DeleteMessages extends Function<Ok> {
        public long chatId; public long[] messageIds; public boolean revoke;
        public DeleteMessages(long chatId, long[] messageIds, boolean revoke) { this.chatId = chatId; this.messageIds = messageIds; this.revoke = revoke; }
    }

    public static class DownloadFile extends Function<File> {
        public int fileId; public int priority; public long offset; public long limit; public boolean synchronous;
        public DownloadFile(int fileId, int priority, long offset, long limit, boolean synchronous) {
            this.fileId = fileId; this.priority = priority; this.offset = offset; this.limit = limit; this.synchronous = synchronous;
        }
    }

    public static class CancelDownloadFile extends Function<Ok> {
        public int fileId; public boolean onlyIfPending;
        public CancelDownloadFile(int fileId, boolean onlyIfPending) { this.fileId = fileId; this.onlyIfPending = onlyIfPending; }
    }

    public static class GetFileDownloadedPrefixSize extends Function<FileDownloadedPrefixSize> {
        public int fileId; public long offset;
        public GetFileDownloadedPrefixSize(int fileId, long offset) { this.fileId = fileId; this.offset = offset; }
    }

    public static class ReadFilePart extends Function<Data> {
        public int fileId; public long offset; public long count;
        public ReadFilePart(int fileId, long offset, long count) { this.fileId = fileId; this.offset = offset; this.count = count; }
    }

    public static class SetFileGenerationProgress extends Function<Ok> {
        public long generationId; public long expectedSize; public long localPrefixSize;
        public SetFileGenerationProgress(long generationId, long expectedSize, long localPrefixSize) {
            this.generationId = generationId; this.expectedSize = expectedSize; this.localPrefixSize = localPrefixSize;
        }
    }

    public static class FinishFileGeneration extends Function<Ok> {
        public long generationId; public Error error;
        public FinishFileGeneration(long generationId, Error error) { this.generationId = generationId; this.error = error; }
    }
}
