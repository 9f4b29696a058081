/*
 * Keeps a device contact named after the app, holding the phone numbers from a resource array, in
 * the system contacts provider. In promptAddContactOnce, after a short delay on the UI thread, a
 * one-time confirmation dialog appears, and then needsContactSync checks whether the stored
 * contact is missing or its numbers differ. When a sync is needed, addContact deletes every raw
 * contact with that display name and inserts a new one through insertContactWithPhones. The static
 * helpers query raw contacts by display name, phone rows by contact id, and data rows by value, or
 * delete a raw contact by id; setContactPhoto writes a photo for one raw contact.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.ContactsContract;

import com.yc.mob.hlhx.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ContactsHelper
{
	
	private static final String ACCOUNT_TYPE_KEY = "account_type"; 
	
	private static final String ACCOUNT_NAME_KEY = "account_name";
	
	private static final String RAW_CONTACT_ID_KEY = "raw_contact_id";
	
	private static final String MIMETYPE_KEY = "mimetype";
	
	private static final String NAME_MIMETYPE = "vnd.android.cursor.item/name";
	
	/**
	 * Name, phone and email values all share the generic data1 column of the data table; the
	 * mimetype value tells which kind a row holds.
	 */
	private static final String NAME_DATA_COLUMN = "data1";
	
	private static final String PHONE_MIMETYPE = "vnd.android.cursor.item/phone_v2";
	
	private static final String PHONE_DATA_COLUMN = "data1";
	
	private static final String PHONE_TYPE_COLUMN = "data2";
	
	/**
	 * In the phone data kind, type 2 marks a number as mobile.
	 */
	private static final int PHONE_TYPE_MOBILE = 2;
	
	private static final String EMAIL_MIMETYPE = "vnd.android.cursor.item/email_v2";
	
	private static final String EMAIL_DATA_COLUMN = "data1";
	
	private static final String EMAIL_TYPE_COLUMN = "data2";
	
	private static final int EMAIL_TYPE_HOME = 1;
	
	private static final int EMAIL_TYPE_WORK = 2;
	
    private static final String CONTACTS_AUTHORITY = "com.android.contacts";
    
    private static final Uri RAW_CONTACTS_URI = ContactsContract.RawContacts.CONTENT_URI;
    
    private static final Uri DATA_URI = ContactsContract.Data.CONTENT_URI;
    
	/**
	 * 添加联系人 
	 * 
	 * @param name
	 * @param phones
	 */
	public static void insertContactWithPhones(Context context, String name, String[] phones) 
	{
		// phones must not be null. The batch holds one raw contact insert, then a name row and one
		// row per number, so three numbers give five operations.
		int phonesLength = phones.length;
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(RAW_CONTACTS_URI);
		// 向raw_contacts表插入空值，主要用来查rawContactsId
		operations.add(builder.withValue(ACCOUNT_TYPE_KEY, null).withValue(ACCOUNT_NAME_KEY, null).build());
		// 向data表插入name值
		builder = ContentProviderOperation.newInsert(DATA_URI);
		// Back reference 0 fills raw_contact_id with the id produced by the first operation in the
		// batch, so the raw contact insert must stay at index 0.
		operations.add(builder.withValueBackReference(RAW_CONTACT_ID_KEY, 0)
		        .withValue(MIMETYPE_KEY, NAME_MIMETYPE)  
		        .withValue(NAME_DATA_COLUMN, name).build());
		// 向data表插入phone值，可循环插入
		
		for(int i = 0; i < phonesLength; i++) 
		{
			builder = ContentProviderOperation.newInsert(DATA_URI);   
			operations.add(builder  
			        .withValueBackReference(RAW_CONTACT_ID_KEY, 0)  
			        .withValue(MIMETYPE_KEY, PHONE_MIMETYPE)  
			        .withValue(PHONE_TYPE_COLUMN, PHONE_TYPE_MOBILE)   
			        .withValue(PHONE_DATA_COLUMN, phones[i]).build());
		}
		
		// A RemoteException or OperationApplicationException is only printed, so callers get no
		// sign that the contact was not written.
		try
        {
		    // 真正添加
		    context.getContentResolver().applyBatch(CONTACTS_AUTHORITY, operations);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * 通过电话号码查询data表中的_id
	 *
	 * @param phone   电话号码
	 */
	public static String getRawContactIdByPhone(Context context, String phone) 
	{
	    String rawContactId = null;
	    String[] projection = new String[]{ContactsContract.Data._ID};
	    Cursor cursor = null;
	    try
	    {
	        // Matches any data row whose data1 equals phone, whatever its mimetype, and keeps the
	        // _ID of the last row returned.
	        cursor = context.getContentResolver().query(DATA_URI, projection, NAME_DATA_COLUMN
	                + " = ?", new String[]{phone}, null );
	        while (cursor.moveToNext())
	        {
	            rawContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Data._ID));
	        }
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if(cursor != null)
	        {
	            cursor.close();
	        }
	    }
        // With no match or a failed query, rawContactId is still null and String.valueOf turns it
        // into the text "null".
        return String.valueOf(rawContactId);
	}
	
	/**
	 * 通过联系人id或者rawcontactID删除相应的联系人
	 */
	public static void deleteRawContact(Context context, String id) 
	{
	    // The id is converted with CommonUtils.parseLong and appended to the raw contacts URI; any
	    // exception is printed and swallowed.
	    try
	    {
	        context.getContentResolver().delete(
	                ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, CommonUtils.parseLong(id)), 
	                null, null);
	    }
	    catch(Exception e)
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Returns the contact id of the last raw contact whose primary display name equals
	 * displayName, or an empty string when none match. Unlike the other queries here, exceptions
	 * propagate, and needsContactSync relies on that to answer false on failure.
	 */
	public static String getContactIdByDisplayName(Context context, String displayName)
	{
	    String[] projection = new String[]{ContactsContract.RawContacts.CONTACT_ID};
	    String id = "";
	    Cursor cursor = null;
	    try
	    {
	        cursor = context.getContentResolver().query(RAW_CONTACTS_URI, projection, 
	                ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?", new String[]{displayName}, null);
	        while (cursor.moveToNext())
	        {
	           id = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
	        }
	    }
	    catch(Exception e)
	    {
	        throw e;
	    }
	    finally
	    {
	        if(cursor != null)
	        {
	            cursor.close();
	        }
	    }
	    
	    return id;
	}
	
	/**
	 * 根据ContactId取出电话号码
	 * @Title: getPhoneNumbers 
	 * @return List<String>
	 */
	public static List<String> getPhoneNumbers(Context c, String contactId) 
	{
	    List<String> numbers = new ArrayList<String>();
	    // A blank contactId yields an empty list without any query.
	    if (CommonUtils.isBlank(contactId))
	    {
	    	return numbers;
	    }
	    ContentResolver cr = c.getContentResolver();
	    String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
	    String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
	    Cursor cursor = null;
	    try {
	        cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, 
	                new String[]{contactId}, null);
	        while (cursor.moveToNext()) {
	            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	            // Blank numbers are skipped; if the query fails, the numbers read so far are
	            // returned.
	            if (!CommonUtils.isBlank(number)) {
	            	numbers.add(number);
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        if(cursor != null)
	        {
	            cursor.close();
	        }
	    }
	    
	    return numbers;
	}
	
	/**
     * 修改联系人头像
     * 
     * @param id 联系人ID
     * @param bit 头像图片
     */
    public boolean setContactPhoto(Context context, long id, Bitmap bit)
    {
        // 将Bitmap转换为ByteArrayOutputStream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes.
        bit.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // 获取联系人头像Uri
        byte[] photo = baos.toByteArray();
        // id is used as a raw contact id, and the photo is written to that raw contact's
        // display_photo sub-URI, opened read-write.
        Uri updateUri = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
        Uri contactUri = Uri.withAppendedPath(updateUri, "display_photo");
        // 通过该Uri返回outPutStream，最后通过outPutStream将图片写入联系人头像处
        AssetFileDescriptor afd = null;
        OutputStream os = null;
        try
        {
            afd = context.getContentResolver().openAssetFileDescriptor(contactUri, "rw");
            os = afd.createOutputStream();
            os.write(photo);
            os.close();
            afd.close();
            // true only once the bytes are written and both handles closed; an IOException leads
            // to false after the finally block closes whatever was opened.
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (afd != null)
                {
                    afd.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }
    
    /**
     * 添加联系人
     */
    public void addContact(Context context)
    {
        // The contact's name is the app_name string, and its numbers come from
        // kw_contact_phone_list.
        String[] phones = context.getResources().getStringArray(R.array.kw_contact_phone_list);
        String contactName = context.getResources().getString(R.string.app_name);
        // 首先删除，后添加
        context.getContentResolver().delete(RAW_CONTACTS_URI,
                ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY + " = ?", new String[]{contactName});
        // Runs after every raw contact with this display name has been deleted, so repeated calls
        // leave a single contact with the current numbers.
        insertContactWithPhones(context, contactName, phones);
    }
    
    /**
     * 判断联系人是否需要同步到本地联系记录里（未同步或号码不一致时返回true，出错时返回false）
     */
    public boolean needsContactSync(Context context)
    {
        //查询电话号
        String[] phones = context.getResources().getStringArray(R.array.kw_contact_phone_list);
        String contactName = context.getResources().getString(R.string.app_name);
        try
        {
            // Example: resource numbers {A, B} against stored {B, A} give false, since order is
            // ignored; stored {A, A} has the same size but lacks B, so the result is true. No
            // contact at all also gives true.
            String contactId = getContactIdByDisplayName(context, contactName);
            if (!CommonUtils.isBlank(contactId)) 
            {
                List<String> numbers = getPhoneNumbers(context, contactId);
                if (numbers.size() != phones.length)
                    return true;
                else 
                {
                    for (int i = 0; i < phones.length; i++)
                    {
                        if (numbers.indexOf(phones[i]) == -1)
                            return true;
                    }
                    
                    return false;
                }
            }
            else
                return true;
        }
        catch (Exception e)
        {
            // A failed lookup answers false, so no write follows.
            return false;
        }
    }
    
    /**
     * 提示添加联系人（只提示一次）
     * 
     * @param prefKey
     * @param callback
     */
    public void promptAddContactOnce(final Activity activity, final String prefKey, final ContactCallback callback)
    {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run()
            {
                // The Handler is created inside runOnUiThread, so it uses the main looper; the
                // check, and any contact queries and writes it triggers, run on the main thread
                // 100 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run()
                    {
                        SharedPreferences sp = activity.getSharedPreferences("app_info",
                                Context.MODE_PRIVATE);
                        // A missing key counts as the first time. The flag is set to false before
                        // the dialog shows, so it is already cleared whatever happens to the
                        // dialog.
                        boolean isFirstIn = sp.getBoolean(prefKey, true);
                        
                        if (isFirstIn)
                        {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean(prefKey, false);
                            editor.commit();

                            String[] userButtonArray = {activity.getResources().getString(R.string.ok)};
                            DialogInterface.OnClickListener[] listenerButtons = {
                            new DialogInterface.OnClickListener() {
                                
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    if (dialog != null)
                                    {
                                        dialog.dismiss();
                                    }
                                    
                                    // On the first run, sync and the callback happen only through
                                    // the OK button.
                                    if (needsContactSync(activity))
                                    {
                                        addContact(activity);
                                    }
                                    
                                    if (callback != null)
                                    {
                                        callback.onDone();
                                    }
                                }
                            }};
                            DialogUtil.createButtonDialog(activity, activity.getResources()
                                    .getString(R.string.prompt), activity.getResources().getString(R.string.writeInContactsContent),
                                    userButtonArray, listenerButtons).show();
                        }
                        else
                        {
                            // Later calls skip the dialog, sync without asking, then report
                            // completion.
                            if (needsContactSync(activity))
                            {
                                addContact(activity);
                            }
                            
                            if (callback != null)
                            {
                                callback.onDone();
                            }
                        }
                    }
                }, 100);
            }
        });
    }
    
    public interface ContactCallback
    {
        void onDone();
    }
}
