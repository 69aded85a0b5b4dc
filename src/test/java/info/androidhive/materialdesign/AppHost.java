package info.androidhive.materialdesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import info.androidhive.materialdesign.app.AppController;
import info.androidhive.materialdesign.app.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host here: runs it under Robolectric against the mill stand-in (stubs/mill-server),
 * reached through the JVM's proxy setting. It starts the manifest's launcher activity, starts the
 * activities the app asks for, hands results back, and follows steps:
 * <pre>
 *   type ID TEXT   text into the view with that id name
 *   tap TEXT       a view, list, menu, drawer or dialog item showing that text, or a view so described
 *   tap #ID [N]    the view with that id name, or item N (from 0) of that list or grid
 *   push TITLE|MESSAGE|TIME   a data message handed to the app's messaging service, as FCM would
 *   token TEXT     a new message token handed to it
 *   back           the back key
 *   wait           let pending work end
 * </pre>
 * Run: mvn -q test -Dtest=AppHost -Dsteps=FILE (without -Dsteps, from standard input where the JVM has it;
 * Surefire's forked JVM does not).
 * After each step it prints the screen; when no activity is left, that the app has closed, and ends.
 * The tests drive the app through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final String PACKAGES = "info.androidhive|org.ksoap2|com.android.volley.toolbox.BasicNetwork|com.squareup.picasso.BitmapHunter|org.jsoup";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private Toast shownToast;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps");
        BufferedReader in = new BufferedReader(steps == null ? new InputStreamReader(System.in) : new FileReader(steps));
        launch();
        System.out.println(screen());
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] word = line.split(" ", 2);
            if (word[0].equals("type")) {
                String[] arg = word[1].split(" ", 2);
                type(arg[0], arg.length > 1 ? arg[1] : "");
            } else if (word[0].equals("tap")) {
                tap(word[1]);
            } else if (word[0].equals("back")) {
                back();
            } else if (word[0].equals("push")) {
                String[] arg = word[1].split("\\|", 3);
                push(arg[0], arg[1], arg.length > 2 ? arg[2] : "");
            } else if (word[0].equals("token")) {
                token(word[1]);
            } else {
                settle();
            }
            System.out.println(screen());
            if (stack.isEmpty()) return;
        }
    }

    /** Starts the mill stand-in once for the JVM and points the proxy setting at it. */
    public static void startServer() throws Exception {
        if (System.getProperty("http.proxyPort") != null) return;
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/mill-server/MillServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("mill.port", line.substring(line.lastIndexOf(' ') + 1));
        System.setProperty("http.proxyPort", System.getProperty("mill.port"));
    }

    /** Runs the step with the network away, as when the phone is offline (connections are refused). */
    public static void offline(Runnable step) {
        System.setProperty("http.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", System.getProperty("mill.port"));
        }
    }

    /** Starts the launcher activity named in the manifest. */
    public Activity launch() throws Exception {
        startServer();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent, -1);
    }

    /** Starts an activity as the app would, for a test that begins on a given screen. */
    public Activity start(Intent intent, int requestCode) throws Exception {
        startServer();
        open(intent, requestCode);
        settle();
        return activity();
    }

    /** Pauses the shown activity and builds the intent's activity on top of it. */
    private void open(Intent intent, int requestCode) {
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity(type(intent.getComponent().getClassName(), Activity.class), intent).setup());
        requestCodes.push(requestCode);
    }

    /** The app's class of that name, as the kind the system builds it as. */
    private static <T> Class<? extends T> type(String name, Class<T> kind) {
        try {
            return Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Activity activity() {
        return stack.peek().get();
    }

    /** Rebuilds the shown activity from its saved state, as a rotation does. */
    public void recreate() {
        stack.peek().recreate();
        settle();
    }

    /** Runs the main looper, its clock moving on, until nothing is queued and no other thread runs app or network code. */
    public void settle() {
        long quiet = System.currentTimeMillis(), end = quiet + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
            if (followActivities() || busy()) quiet = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quiet > 150) return;
            sleep();
        }
    }

    /** Settles until the condition holds (or fails after 20 s). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            frame();
            followActivities();
            sleep();
        }
        settle();
    }

    /** Draws the shown screen when something on it was invalidated, as a display frame would, so that what moves on while drawn (a drawer) moves on. */
    private void frame() {
        if (stack.isEmpty()) return;
        View decor = activity().getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.isDirty()) decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean busy() {
        if (!shadowOf(Looper.getMainLooper()).isIdle() || queued()) return true;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().matches("(" + PACKAGES + ").*")) return true;
            }
        }
        return false;
    }

    /** Whether Volley or Picasso holds a request that has not been handed back yet. */
    private static boolean queued() {
        Object volley = ReflectionHelpers.getField(AppController.getInstance(), "mRequestQueue");
        if (volley != null && !((Set<?>) ReflectionHelpers.getField(volley, "mCurrentRequests")).isEmpty()) return true;
        Object picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        if (picasso == null) return false;
        Object dispatcher = ReflectionHelpers.getField(picasso, "dispatcher");
        return !((Map<?, ?>) ReflectionHelpers.getField(dispatcher, "hunterMap")).isEmpty()
                || !((List<?>) ReflectionHelpers.getField(dispatcher, "batch")).isEmpty();
    }

    /** Starts what the app started, and closes what it finished, handing back results. */
    private boolean followActivities() {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(activity()).getNextStartedActivityForResult()) != null) {
            if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close();
            }
            open(next.intent, next.requestCode);
            moved = true;
        }
        while (!stack.isEmpty() && activity().isFinishing()) {
            Activity done = activity();
            int requestCode = requestCodes.peek();
            close();
            if (!stack.isEmpty()) {
                if (requestCode >= 0) {
                    shadowOf(activity()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
            }
            moved = true;
        }
        return moved;
    }

    private void close() {
        ActivityController<? extends Activity> controller = stack.pop();
        requestCodes.pop();
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view with that id name, in an open dialog or else on the screen. */
    public View find(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        View root = dialog() != null ? dialog().getWindow().getDecorView() : activity().getWindow().getDecorView();
        return root.findViewById(id);
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        if (dialog() != null) dialog().cancel();
        else activity().onBackPressed();
        settle();
    }

    /** Taps the first dialog item, view, list item or menu item that shows the text; "#ID [N]" as in the steps. */
    public void tap(String text) {
        if (text.startsWith("#")) {
            String[] arg = text.substring(1).split(" ", 2);
            if (arg.length > 1) tapItem(find(arg[0]), Integer.parseInt(arg[1]));
            else find(arg[0]).performClick();
        } else if (!(dialog() != null ? tapIn(dialog().getWindow().getDecorView(), text)
                : tapIn(activity().getWindow().getDecorView(), text) || tapMenu(text))) {
            throw new AssertionError("nothing shows \"" + text + "\"\n" + screen());
        }
        settle();
    }

    /** Taps item N as a finger would: the item view's own click listener, else the list's item click. */
    private static void tapItem(View list, int n) {
        if (list instanceof RecyclerView) {
            items((RecyclerView) list).get(n).performClick();
            return;
        }
        AdapterView<?> grid = (AdapterView<?>) list;
        View item = item(grid, n);
        if (item.hasOnClickListeners()) item.performClick();
        else grid.performItemClick(item, n, grid.getItemIdAtPosition(n));
    }

    /** Item N of a list as shown, or made afresh when it is off the screen. */
    private static View item(AdapterView<?> list, int n) {
        View item = list.getChildAt(n - list.getFirstVisiblePosition());
        return item != null ? item : ((ListAdapter) list.getAdapter()).getView(n, null, (ViewGroup) list);
    }

    private boolean tapIn(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                || text.equals(String.valueOf(view.getContentDescription()))) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.isClickable()) return v.performClick();
            }
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View item = item(list, i);
                if (texts(item).contains(text)) return list.performItemClick(item, i, list.getItemIdAtPosition(i));
            }
            return false;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            for (View item : items((RecyclerView) view)) {
                if (tapIn(item, text)) return true;
            }
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapIn(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private boolean tapMenu(String text) {
        for (Menu menu : menus(activity().getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (text.equals(String.valueOf(item.getTitle()))) {
                    ((MenuBuilder) menu).performItemAction(item, 0);
                    return true;
                }
            }
        }
        return false;
    }

    private static List<Menu> menus(View view, List<Menu> found) {
        if (view instanceof Toolbar) found.add(((Toolbar) view).getMenu());
        if (view instanceof NavigationView) found.add(((NavigationView) view).getMenu());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) menus(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /** Each item of a RecyclerView as shown, or bound afresh, so items off the screen count too. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<View> items(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) {
                holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
            }
            items.add(holder.itemView);
        }
        return items;
    }

    /** The texts a view shows, in order, list items included. */
    public static List<String> texts(View view) {
        return texts(view, false);
    }

    private static List<String> texts(View view, boolean shown) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, shown);
        return texts;
    }

    /** With shown, also a web view's text, a collapsing toolbar's title and each bitmap an image view shows. */
    private static void collect(View view, List<String> texts, boolean shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (shown && view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            texts.add("[web] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        if (shown && view instanceof CollapsingToolbarLayout && ((CollapsingToolbarLayout) view).getTitle() != null) {
            texts.add("[title] " + ((CollapsingToolbarLayout) view).getTitle());
        }
        if (shown && view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            if (bitmap != null) texts.add("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++) collect(item((AdapterView<?>) view, i), texts, shown);
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            for (View item : items((RecyclerView) view)) collect(item, texts, shown);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts, shown);
        }
    }

    /** All texts on the screen, an open dialog's included. */
    public List<String> texts() {
        List<String> texts = texts(activity().getWindow().getDecorView());
        if (dialog() != null) texts.addAll(texts(dialog().getWindow().getDecorView()));
        return texts;
    }

    /** The latest toast's text, or null. */
    public String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: activity, title, texts, open dialog and a new toast; or that the app has closed. */
    public String screen() {
        if (stack.isEmpty()) return "== the app has closed: no activity is left";
        StringBuilder out = new StringBuilder("== ").append(activity().getClass().getSimpleName())
                .append(" | ").append(activity().getTitle()).append('\n');
        for (String text : texts(activity().getWindow().getDecorView(), true)) out.append("  ").append(text).append('\n');
        if (dialog() != null) {
            out.append("  [dialog]\n");
            for (String text : texts(dialog().getWindow().getDecorView(), true)) out.append("    ").append(text).append('\n');
        }
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            out.append("  [toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** Hands a data message to the app's messaging service, as FCM would. */
    public void push(String title, String message, String time) {
        messaging().onMessageReceived(new RemoteMessage.Builder("host@fcm.googleapis.com").addData(Config.MSGTITLE_KEY, title)
                .addData(Config.MSG_KEY, message).addData(Config.MSGDATETIME_KEY, time).build());
        settle();
    }

    /** Hands a new message token to the app's messaging service. */
    public void token(String token) {
        messaging().onNewToken(token);
        settle();
    }

    /** The service the manifest names for FCM's messaging event, created as the system would. */
    private static FirebaseMessagingService messaging() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name;
        return Robolectric.buildService(type(name, FirebaseMessagingService.class)).create().get();
    }

    /** Signs the seed data's first farmer in and chooses a season: the app's own first run. */
    public Activity signIn(String season) throws Exception {
        launch();
        type("txtMobile", "9876543210");
        tap("लॉगिन / Login");
        tap("Save Profile");
        tap(season);
        return activity();
    }
}
