/*
 * Opens MainActivity for the size picked in the resize dialog. Row which of sizes gives DOC_WIDTH
 * and DOC_HEIGHT, and the path, task type and decoded bounds come from the ImageLoadTask's fields.
 * For example, picking "800 X 600" sends DOC_WIDTH 800 and DOC_HEIGHT 600.
 */
package com.obtelin.photomessenger;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;

class ResizeOptionClickListener implements DialogInterface.OnClickListener {

	final ImageLoadTask task;
	private final int[][] sizes;

	ResizeOptionClickListener(ImageLoadTask task, int[][] sizes) {
		this.task = task;
		this.sizes = sizes;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(task.activity.getApplicationContext(), MainActivity.class);
		i.putExtra("ImagePath", task.filePath);
		i.putExtra("LoadTaskType", task.taskType);
		i.putExtra("DOC_WIDTH", this.sizes[which][0]);
		i.putExtra("DOC_HEIGHT", this.sizes[which][1]);
		i.putExtra("outWidth", task.width);
		i.putExtra("outHeight", task.height);
		i.putExtra("DOC_BGCOLOR", Color.TRANSPARENT); // default bg color
		task.activity.startActivity(i);
	}

}
