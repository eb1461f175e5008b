/*
 * Builds the seven FAQ entries from string resources in a fixed order, formatting some of them
 * with the app name or the contact address.
 */
package com.zentetro.unblockvpn.proxy.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import com.zentetro.unblockvpn.proxy.R;

import java.util.ArrayList;
import java.util.List;

public class FaqProvider {
	public static List<FaqItem> buildFaqItems(Context context){
		// A null context gives null, not an empty list.
		if(context == null){
			return null;
		}
		Resources resources = context.getResources();
		// Looked up once and reused as format arguments for several strings.
		String appName = resources.getString(R.string.app_notification_name_str);
		String contactAddr = resources.getString(R.string.email_addr);
		List<FaqItem> itemList = new ArrayList<>();

		FaqItem item = new FaqItem(resources.getString(R.string.question_id_1, appName),
				resources.getString(R.string.answer_id_1, appName));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_2, appName),
				resources.getString(R.string.answer_id_2, appName));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_3, appName),
				resources.getString(R.string.answer_id_3, appName, appName));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_4),
				resources.getString(R.string.answer_id_4, contactAddr));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_5),
				resources.getString(R.string.answer_id_5));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_6, appName),
				resources.getString(R.string.answer_id_6, contactAddr));
		itemList.add(item);
		item = new FaqItem(resources.getString(R.string.question_id_7),
				resources.getString(R.string.answer_id_7));
		itemList.add(item);

		// List order is display order, and FAQActivity expands the first entry.
		return itemList;
	}
}
