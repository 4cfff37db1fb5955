/*
 * Wraps a Storage Access Framework tree URI and lists the direct children of the document it
 * points to. It queries the provider for child document ids and builds a tree-scoped document URI
 * from each one. Each URI is then wrapped in a new instance that shares the same Context. Query
 * failures are logged and produce a partial or empty array instead of an exception.
 */
package docs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;

import util.CoroutineUtils;

public final class DocumentTreeFile {
    public final Context context;
    public final Uri treeUri;

    public DocumentTreeFile(Context context, Uri treeUri) {
        this.context = context;
        this.treeUri = treeUri;
    }

    public final DocumentTreeFile[] listChildren() {
        Context context = this.context;
        ContentResolver resolver = context.getContentResolver();
        Uri treeUri = this.treeUri;
        // The children URI is derived from the tree URI plus its own document id, so each child is
        // listed under the same granted tree.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
        ArrayList<Uri> uris = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the document id column is fetched, since that is all a child URI needs.
            cursor = resolver.query(childrenUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            // A null cursor raises a NullPointerException here, which the catch below turns into
            // an empty listing.
            while(cursor.moveToNext()) {
                uris.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0)));
            }
        }
        catch(Exception e) {
            // Rows read before the failure stay in the list, so the result can be partial.
            Log.w("DocumentFile", "Failed query: " + e);
        }
        finally {
            if(cursor != null) {
                try {
                    // Exceptions raised while closing are rethrown if they are runtime exceptions,
                    // and any other kind is dropped.
                    CoroutineUtils.closeQuietly(cursor);
                }
                catch(RuntimeException e) {
                    throw e;
                }
                catch(Exception ignored) {
                    // other failures while closing are ignored
                }
            }
        }
        Uri[] uriArray = uris.toArray(new Uri[uris.size()]);
        DocumentTreeFile[] children = new DocumentTreeFile[uriArray.length];
        for(int i = 0; i < uriArray.length; ++i) {
            // Each child keeps the parent's Context, so listChildren can be called on it in turn.
            children[i] = new DocumentTreeFile(context, uriArray[i]);
        }
        return children;
    }
}
