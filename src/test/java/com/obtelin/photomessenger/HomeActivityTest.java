/*
 * Robolectric tests start the home screen from the launcher intent, click its buttons and answer
 * its dialogs, then read the intent each action starts for the editor. startHome keeps the
 * activity controller in a field, so later steps can pause, resume or recreate that same activity.
 * Records come from the editor's own static saveDocument and recent photos from
 * MainActivity.saveRecentFile, so the home lists are checked against files the app itself writes.
 * The extras asserted form the contract between home and editor: LoadTaskType is "1" for a picked
 * photo, "2" for a recent photo, "3" for a new canvas and "4" for a record.
 */
package com.obtelin.photomessenger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class HomeActivityTest extends AppTestBase {

    /**
     * Set by startHome and used afterwards to drive the lifecycle of the same activity; it is null
     * until startHome has run.
     */
    ActivityController<HomeActivity> controller;

    HomeActivity startHome() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is used so the activity starts the way a launcher
        // would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        settle();
        return controller.get();
    }

    /**
     * Returns the text of the view tagged "txtinfo" only while it is visible, and null otherwise,
     * so a null result means the empty-list message is hidden; a missing fragment or tag ends in a
     * NullPointerException.
     */
    static String emptyMessage(HomeActivity home, int fragmentId) {
        TextView info = home.getSupportFragmentManager().findFragmentById(fragmentId).getView().findViewWithTag("txtinfo");
        return info.getVisibility() == TextView.VISIBLE ? info.getText().toString() : null;
    }

    /**
     * Takes the next started intent off the shadow's queue; null means nothing was started, which
     * tests use to show that an action was refused.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A record the editor would keep of an image, written by MainActivity.saveDocument. */
    File saveRecord(int width) throws Exception {
        // Builds a square blue bitmap of the given width, encodes it as PNG and passes the same
        // bytes as both images to saveDocument.
        Bitmap image = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A fresh MainImageView is put in the static field before saving, because the path of the
        // written record is read back from its label.
        MainActivity.imageView = new MainImageView(RuntimeEnvironment.getApplication());
        MainActivity.saveDocument(null, png.toByteArray(), png.toByteArray(), RuntimeEnvironment.getApplication());
        return new File(MainActivity.imageView.label);
    }

    @Test
    public void startsFromLauncherWithEmptyLists() {
        HomeActivity home = startHome();
        // With no records and no photos, both home fragments show their empty messages.
        assertEquals("No recent photo.", emptyMessage(home, R.id.recentWork));
        assertEquals("No recent file.", emptyMessage(home, R.id.recentFiles));
    }

    HomeActivity pickPhoto(File photo) {
        HomeActivity home = startHome();
        home.findViewById(R.id.btnOpenPhoto).performClick();
        Intent picker = nextStarted(home);
        assertEquals("image/*", picker.getType());
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        return home;
    }

    @Test
    public void openPhotoOpensEditorOrOffersResize() throws Exception {
        // An 800 X 600 photo goes straight to the editor with its own size as the document size.
        File small = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/small.png"), 800, 600);
        Intent editor = nextStarted(pickPhoto(small));
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(small.getPath(), editor.getStringExtra("ImagePath"));
        assertEquals("1", editor.getStringExtra("LoadTaskType"));
        assertEquals(800, editor.getIntExtra("DOC_WIDTH", 0));
        assertEquals(600, editor.getIntExtra("DOC_HEIGHT", 0));

        // A 1200 X 900 photo starts nothing and shows a resize list instead, with four rows from
        // 600 X 450 down the list to the original 1200 X 900; picking row 0 passes 600 X 450 as
        // the document size and the original width 1200 as outWidth.
        File large = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/large.png"), 1200, 900);
        HomeActivity home = pickPhoto(large);
        assertNull(nextStarted(home));
        AlertDialog resize = (AlertDialog) latestDialog();
        assertEquals("Resize: Original 1200 X 900", shadowOf(resize).getTitle().toString());
        ListAdapter rows = resize.getListView().getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("600 X 450", rows.getItem(0).toString());
        assertEquals("1200 X 900", rows.getItem(3).toString());
        shadowOf(resize).clickOnItem(0);
        settle();
        editor = nextStarted(home);
        assertEquals(600, editor.getIntExtra("DOC_WIDTH", 0));
        assertEquals(450, editor.getIntExtra("DOC_HEIGHT", 0));
        assertEquals(1200, editor.getIntExtra("outWidth", 0));
    }

    @Test
    public void newDocumentOpensBlankCanvasOfChosenSizeAndColour() {
        // Spinner entry 1 must fill the size fields with 800 X 600, and the colour chosen in the
        // picker must arrive in the editor as DOC_BGCOLOR.
        HomeActivity home = startHome();
        click(home.findViewById(R.id.btnNewDocument));
        AlertDialog setup = (AlertDialog) latestDialog();
        ((Spinner) setup.findViewById(R.id.spinerDocSize)).setSelection(1);
        // Settles after the selection so it can take effect before the size fields are read.
        settle();
        assertEquals("800", text(setup, R.id.txtWidth));
        assertEquals("600", text(setup, R.id.txtHeight));

        click(setup.findViewById(R.id.btnBGColor));
        ColorPickerDialog picker = (ColorPickerDialog) latestDialog();
        ((SeekBar) picker.findViewById(R.id.seekbarHue)).setProgress(240);
        ((SeekBar) picker.findViewById(R.id.seekbarSaturation)).setProgress(100);
        ((SeekBar) picker.findViewById(R.id.seekbarLightness)).setProgress(100);
        click(picker.findViewById(R.id.btnColorPickOK));
        assertFalse(picker.isShowing());
        click(setup.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent editor = nextStarted(home);
        assertEquals("3", editor.getStringExtra("LoadTaskType"));
        assertEquals(800, editor.getIntExtra("DOC_WIDTH", 0));
        assertEquals(600, editor.getIntExtra("DOC_HEIGHT", 0));
        assertEquals(Color.BLUE, editor.getIntExtra("DOC_BGCOLOR", 0));

        // An empty width with a height of 200 makes OK start no editor, so a blank size field
        // blocks a new document.
        click(home.findViewById(R.id.btnNewDocument));
        setup = (AlertDialog) latestDialog();
        type(setup, R.id.txtWidth, "");
        type(setup, R.id.txtHeight, "200");
        click(setup.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(nextStarted(home));
    }

    /**
     * getChildAt counts from the first visible row, not from the adapter position, so callers pass
     * positions within what is on screen.
     */
    static TextView row(AbsListView list, int position) {
        return (TextView) list.getChildAt(position);
    }

    /** Long press on the first row, Delete, Yes. */
    static void deleteFirstRow(AbsListView list) {
        // Calls the long-click listener directly instead of simulating a press; every caller
        // assumes Delete is the first menu item and the confirmation's positive button deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        settle();
        shadowOf((AlertDialog) latestDialog()).clickOnItem(0);
        settle();
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void openFileListsOpensAndDeletesRecords() throws Exception {
        // An empty folder shows the no-file message as the second child of relRecent.
        HomeActivity home = startHome();
        click(home.findViewById(R.id.btnOpenFile));
        assertEquals(" There is no .spmg file.", ((TextView) ((android.view.ViewGroup) latestDialog().findViewById(R.id.relRecent)).getChildAt(1)).getText().toString());
        latestDialog().dismiss();

        File record = saveRecord(20);
        click(home.findViewById(R.id.btnOpenFile));
        // The activity is recreated while the Open File dialog is showing, and the record list is
        // then read from the latest dialog, so the list must still be there after recreation.
        home = controller.recreate().get();
        settle();
        AbsListView list = latestDialog().findViewById(R.id.lvRecentWork);
        settle();
        // Each row holds three lines: the record's file name, a date and time in two-digit,
        // two-digit, four-digit form on a 12-hour clock, and the size as formatFileSize writes it;
        // row 0 must also carry a left drawable.
        String[] lines = row(list, 0).getText().toString().split("\n");
        assertEquals(record.getName(), lines[0]);
        assertTrue(lines[1].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(RecentFilesFragment.formatFileSize(record.length()), lines[2]);
        assertNotNull(row(list, 0).getCompoundDrawables()[0]);

        list.performItemClick(row(list, 0), 0, 0);
        settle();
        Intent editor = nextStarted(home);
        assertEquals("4", editor.getStringExtra("LoadTaskType"));
        assertEquals(record.getPath(), editor.getStringExtra("DesignPath"));

        // A sibling file is created under the name spmgToPngName gives, so deleting the record
        // must remove both files.
        File companion = new File(AppUtils.spmgToPngName(record.getPath()));
        companion.createNewFile();
        deleteFirstRow(list);
        assertFalse(record.exists());
        assertFalse(companion.exists());
    }

    @Test
    public void homeListShowsNewRecordAndOpensAndDeletesIt() throws Exception {
        HomeActivity home = startHome();
        assertEquals("No recent file.", emptyMessage(home, R.id.recentFiles));
        File record = saveRecord(20);
        // The list is checked only after a pause and resume, the point at which the fragment is
        // expected to reload its records.
        controller.pause().resume();
        settle();
        assertNull(emptyMessage(home, R.id.recentFiles));
        AbsListView list = home.findViewById(R.id.recentFiles).findViewById(R.id.lvRecentWork);
        assertEquals(record.getName(), row(list, 0).getText().toString().split("\n")[0]);

        list.performItemClick(row(list, 0), 0, 0);
        settle();
        assertEquals(record.getPath(), nextStarted(home).getStringExtra("DesignPath"));

        deleteFirstRow(list);
        assertFalse(record.exists());
    }

    @Test
    public void recentPhotosOpenAndLeaveTheList() throws Exception {
        // Both photos are registered after the home screen has started, so the grid shows them
        // only after the following pause and resume.
        File first = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/first.png"), 40, 30);
        File second = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/second.png"), 40, 30);
        HomeActivity home = startHome();
        AbsListView grid = home.findViewById(R.id.gvRecentWork);

        MainActivity.saveRecentFile(first.getPath(), false, RuntimeEnvironment.getApplication().getResources());
        MainActivity.saveRecentFile(second.getPath(), false, RuntimeEnvironment.getApplication().getResources());
        controller.pause().resume();
        settle();
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getChildAt(1)).getDrawable());

        // Clicking grid position 1 opens the second photo with type "2".
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        settle();
        Intent editor = nextStarted(home);
        assertEquals(second.getPath(), editor.getStringExtra("ImagePath"));
        assertEquals("2", editor.getStringExtra("LoadTaskType"));

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        settle();
        AlertDialog menu = (AlertDialog) latestDialog();
        assertEquals("Remove from list", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        settle();
        // The list file holds comma-terminated paths, so removing the first photo leaves exactly
        // the second path followed by one comma.
        assertEquals(second.getPath() + ",", new String(Files.readAllBytes(new File(appFolder, "recentlist.bak").toPath())));
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void rowsReusedWhileScrollingShowTheirOwnRecordOrPhoto() throws Exception {
        // Nine records and twelve photos give both lists more rows than fit on screen, so
        // scrolling reuses row views.
        File record = saveRecord(20);
        for (int i = 0; i < 8; i++) {
            Files.copy(record.toPath(), new File(appFolder, "copy" + i + ".spmg").toPath());
        }
        int[] colours = new int[12];
        for (int i = 0; i < colours.length; i++) {
            // Each photo gets its own colour: for example, i = 11 gives rgb(220, 0, 35), so a
            // pixel shows which photo a cell displays.
            colours[i] = Color.rgb(i * 20, 0, 255 - i * 20);
            Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            File file = new File(appFolder, "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            MainActivity.saveRecentFile(file.getPath(), false, RuntimeEnvironment.getApplication().getResources());
        }
        HomeActivity home = startHome();

        AbsListView grid = home.findViewById(R.id.gvRecentWork);
        // Selecting the last photo scrolls the grid; every visible cell must then show the colour
        // of its own position, not a bitmap left from the row whose view it reuses.
        grid.setSelection(colours.length - 1);
        settle();
        assertTrue(grid.getFirstVisiblePosition() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            Bitmap shown = ((BitmapDrawable) cell.getDrawable()).getBitmap();
            assertEquals(colours[grid.getFirstVisiblePosition() + i], shown.getPixel(0, 0));
        }

        AbsListView list = home.findViewById(R.id.recentFiles).findViewById(R.id.lvRecentWork);
        RecentFilesFragment fragment = (RecentFilesFragment) home.getSupportFragmentManager().findFragmentById(R.id.recentFiles);
        // The file behind row 0 is deleted, so clicking that row must hide it (GONE) instead of
        // opening the editor.
        fragment.files[0].delete();
        list.performItemClick(row(list, 0), 0, 0);
        settle();
        assertEquals(View.GONE, row(list, 0).getVisibility());
        ((ListView) list).scrollListBy(row(list, 0).getHeight() + 1);
        settle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(View.VISIBLE, row(list, i).getVisibility());
        }
    }

    @Test
    public void aboutOpensHelpAndCloses() {
        HomeActivity home = startHome();
        // OK on About leads to Help, and OK on Help closes it.
        click(home.findViewById(R.id.btnAbout));
        AlertDialog about = (AlertDialog) latestDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        click(about.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog help = (AlertDialog) latestDialog();
        assertEquals("Help", shadowOf(help).getTitle().toString());
        click(help.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(help.isShowing());

        click(home.findViewById(R.id.btnAbout));
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button on About must also leave no fragment tagged "about".
        assertNull(home.getSupportFragmentManager().findFragmentByTag("about"));
    }
}
