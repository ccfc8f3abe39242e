/*
 * Signs a user in against a remote JSON API and opens MainHomeActivity, or skips the form when a
 * login key is already stored. Login, OTP check and password reset all follow one pattern: show a
 * progress dialog, queue a Volley request, then hide the dialog in both the success and error
 * listeners before handling the reply. Each reply is parsed as an object whose "server" array
 * holds a status record at index 0. A login may need a second step, where the user types an OTP
 * that goes to a separate validation endpoint. Only a completed login or OTP check stores the user
 * key that later launches use to bypass this screen.
 */
package com.torrelin.user.smartnet.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.valdesekamdem.library.mdtoast.MDToast
import com.torrelin.user.smartnet.Activities.Home.Signup
import com.torrelin.user.smartnet.ApiTools.ApiInfo
import com.torrelin.user.smartnet.ApiTools.AppInfo
import com.torrelin.user.smartnet.ApiTools.PopupTools
import com.torrelin.user.smartnet.ApiTools.TokenInfo
import com.torrelin.user.smartnet.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * Activity holding the login form; the view fields and the queue are only initialized on the path
 * that inflates the layout.
 */
class Login : AppCompatActivity() {
    lateinit var loginPrefsEditor: SharedPreferences.Editor
    var saveLogin:Boolean?=null

    /**
     * Overwritten from the text fields on every login tap, then passed into HitLoginPostApi.
     */
    lateinit var userid: String
    lateinit var password: String
    /**
     * Read once from Settings.Secure in onCreate and sent as the device identifier with each login
     * request.
     */
    lateinit var android_id: String
    lateinit var MANUFACTURER: String
    lateinit var MODEL: String
    lateinit var edt_userid: EditText
    lateinit var edt_password: EditText
    lateinit var saveLoginCheckBox: CheckBox
    lateinit var btn_forgot_password_link:TextView
    lateinit var btnSignup:TextView
    lateinit var btn_login:Button
    /**
     * Shared by all three API calls; it exists only if the login layout was shown, which is why
     * onDestroy checks isInitialized.
     */
    lateinit var queue: RequestQueue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any non-empty stored key counts as a signed-in session, so the activity forwards to the
        // home screen and finishes without inflating a layout or creating the queue.
        if(TokenInfo.getSharedPreferences(this, AppInfo.login_key)!="") {
            val intent = Intent(this, MainHomeActivity::class.java)
            startActivity(intent)
            finish()
        } else {
            setContentView(R.layout.activity_login)
            queue = Volley.newRequestQueue(this)

            edt_userid = findViewById(R.id.edt_userid)
            edt_password = findViewById(R.id.edt_password)
            saveLoginCheckBox = findViewById(R.id.rember)
            btn_forgot_password_link = findViewById(R.id.btn_forgot_password_link)
            btnSignup = findViewById(R.id.btnSignup)
            // Signup opens on top without finishing this activity, so back returns to the login
            // form.
            btnSignup.setOnClickListener {
                val intent = Intent(this, Signup::class.java)
                startActivity(intent)
            }
            btn_login = findViewById(R.id.btn_login)

            this.android_id = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            this.MANUFACTURER = Build.MANUFACTURER
            this.MODEL = Build.MODEL


            // The reset dialog is built fresh from the forgotpopup layout on every tap.
            btn_forgot_password_link.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    val inflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val dialogView: View = inflater.inflate(R.layout.forgotpopup, null)

                    val customDialog = AlertDialog.Builder(this@Login)
                        .setView(dialogView)
                        .show()

                    // The animation style is applied through the window attributes after show();
                    // each null check quietly skips the step if the dialog has no window.
                    val window: Window? = customDialog.getWindow()
                    var wlp: WindowManager.LayoutParams? = null
                    if (window != null) {
                        wlp = window.getAttributes()

                    }
                    if (wlp != null) {
                        wlp.windowAnimations = R.style.DialogAnimation1
                    }

                    val edt_mobile:EditText= dialogView.findViewById(R.id.edt_mobile)

                    val btn_forgot:Button= dialogView.findViewById(R.id.btn_forgot)

                    // An empty mobile field keeps the dialog open with a toast; otherwise the
                    // request is sent and the dialog closed at once, before any reply arrives.
                    btn_forgot.setOnClickListener {
                        if(edt_mobile.text.toString()==""){

                            Toast.makeText(this@Login,"Please Enter Mobile",Toast.LENGTH_SHORT).show()

                        }else {
                            HitForgotPasswordApi(edt_mobile.text.toString())
                            customDialog.dismiss()
                        }


                    }
                }
            })

            var android_versions = Build.VERSION_CODES::class.java.fields
            var getDeviceInfoStr = ""
            getDeviceInfoStr += Build.MANUFACTURER
            getDeviceInfoStr += " ${Build.MODEL}"
            getDeviceInfoStr += " ${Build.VERSION.RELEASE}"
            getDeviceInfoStr += " ${android_versions.find { it.type == Int::class.java && it.getInt(null) == Build.VERSION.SDK_INT }?.name}"

            val loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
            loginPrefsEditor = loginPreferences.edit()
            saveLogin = loginPreferences.getBoolean("saveLogin", false)

            btn_login.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    userid = edt_userid.getText().toString()
                    password = edt_password.getText().toString()
                    // Username is checked before password, so with both blank only the username
                    // prompt appears.
                    if (userid == "") {

                        val mdToast: MDToast = MDToast.makeText(this@Login, "Please Enter Username !!", 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()
                    } else if (password == "") {
                        val mdToast: MDToast = MDToast.makeText(this@Login, "Please Enter Password !!", 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()

                    } else {
                        // The field android_id is passed explicitly; the parameter of the same
                        // name in HitLoginPostApi shadows it.
                        HitLoginPostApi(userid,password, android_id)
                    }
                }
            })
        }
    }

    /**
     * Sends the mobile number to the reset endpoint and shows the server's own message; the input
     * dialog has already been dismissed by the caller.
     */
    fun HitForgotPasswordApi(mob:String){
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.reset_password
            val responseListener = Response.Listener<String> {
                try {
                    PopupTools.hideProgreesDialog(this)
                    // Any parse failure here, such as a missing "server" array or key, drops into
                    // the catch below, which also hides the progress dialog and shows a generic
                    // error.
                    val element: JSONObject = JSONObject(it)

                    val data: JSONArray = element.getJSONArray("server")
                    val inobject: JSONObject = data.getJSONObject(0)

                    val checkst: String = inobject.getString("RESPONSESTATUS")
                    // This reply is read with the upper-case key "MESSAGE"; JSONObject keys are
                    // case-sensitive, and the login replies use "message".
                    val checkmes = inobject.getString("MESSAGE")
                    // Status "0" and "1" both show the message; any other status shows nothing
                    // once the progress dialog is hidden.
                    if (checkst .equals( "0")){
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()
                    }
                    else if (checkst .equals( "1")){
                        Toast.makeText(this, checkmes, Toast.LENGTH_LONG).show()
                    }

                }catch (e:Exception){ PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()

                }
            }
            // Network and HTTP failures arrive here instead of the response listener, so the
            // progress dialog is hidden on this path too.
            val errorListener = Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
            }
            val request = ForgotPasswordRequest(URL,mob,responseListener, errorListener)
            queue.add(request)
            request.retryPolicy = ForgotPasswordRetryPolicy()
        }catch (e: Exception){}
    }

    /**
     * Posts the credentials and device id; the reply either reports failure, completes the login,
     * or asks for an OTP before any key is saved.
     */
    fun HitLoginPostApi(username:String, password:String, android_id:String) {
        PopupTools.showProgressDialog(this)
        try {
            val URL = ApiInfo.login
            val responseListener = Response.Listener<String?> {
                try {
                    PopupTools.hideProgreesDialog(this)
                    // The safe calls do not cover missing keys: getJSONArray and getString still
                    // throw, and the catch below turns that into the generic error toast.
                    val element: JSONObject? = JSONObject(it)
                    val data: JSONArray? = element?.getJSONArray("server")
                    val inobject: JSONObject? = data?.getJSONObject(0)

                    val status: String? = inobject?.getString("RESPONSESTATUS")
                    val msg: String? = inobject?.getString("message")
                    // user_key is read before the status check, so even a failure reply must carry
                    // it or the catch branch runs instead of showing msg.
                    val key: String? = inobject?.getString("user_key")

                    // Only the exact string "0" is treated as failure; every other status
                    // continues into the data block.
                    if(status == "0") {
                        val mdToast: MDToast = MDToast.makeText(this, msg, 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()

                    } else {

                        // Every key read from the data[0] record must be present, since each
                        // getString throws when its key is absent.
                        val inside: JSONArray? = inobject?.getJSONArray("data")
                        val insider: JSONObject? = inside?.getJSONObject(0)
                        val uname:String? = insider?.getString("UName")
                        val umobile:String? = insider?.getString("UMobile")
                        val utype:String? = insider?.getString("UType")
                        val ubalstock:String? = insider?.getString("UBalStock")
                        val uusername:String? = insider?.getString("UUsername")
                        val udmr_stock :String?= insider?.getString("UDMRStock")
                        val sOtp :String?= insider?.getString("OTP")

                        // An OTP value other than "0" requires a second step. For example, OTP
                        // "4821" opens the dialog, while OTP "0" saves the key and goes home at
                        // once.
                        if (sOtp != "0") {
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("Enter OTP")

                            val input = EditText(this)
                            input.inputType = InputType.TYPE_CLASS_PHONE
                            builder.setView(input)

                            // The empty handler only creates the button; its real listener is
                            // attached after show() so a tap does not auto-dismiss the dialog and
                            // a wrong OTP can be retried.
                            builder.setPositiveButton("OK") { dialog, which ->
                            }
                            builder.setNegativeButton("Cancel") { dialog, which ->
                                dialog.cancel()
                            }

                            val dialog = builder.create()
                            dialog.show()

                            // With cancelling disabled, only the Cancel button closes the dialog.
                            dialog.setCancelable(false)
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                                val otp = input.text.toString()

                                // The server's OTP value goes back as otp_key together with the
                                // typed text, which is sent even when empty.
                                if (key != null && sOtp != null) {
                                    HitLoginValidateOtpApi(key, sOtp, otp )
                                }
                            }


                        } else {
                            // Storing the key here is what makes the next onCreate skip straight
                            // to the home screen.
                            TokenInfo.setSharedPreferences(this, AppInfo.login_key, key)

                            val intent = Intent(this, MainHomeActivity::class.java)
                            startActivity(intent)
                            finish()
                        }

                    }


                } catch (e: Exception) {
                    PopupTools.hideProgreesDialog(this)
                    System.out.println("ddddddd  "+e)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }

            }
            val errorListener = Response.ErrorListener {

                PopupTools.hideProgreesDialog(this)
                System.out.println("ddddddd  "+it)

                Log.d("ERROR","could not resolve: "+it)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()

            }

            val request = LoginRequest(URL, username, password, android_id, responseListener, errorListener)

            queue.add(request)
            request.retryPolicy = LoginRetryPolicy()
        } catch (e: Exception) {

        }
    }

    /**
     * Confirms a typed OTP for the given user key. On success it stores the key and opens the home
     * screen, just as a direct login does.
     */
    fun HitLoginValidateOtpApi(user_key:String, otp_key:String, otp: String) {

        PopupTools.showProgressDialog(this)

        try {
            val URL = ApiInfo.validate_login_otp

            val responseListener = Response.Listener<String?>{
                try {
                    PopupTools.hideProgreesDialog(this)

                    val element: JSONObject = JSONObject(it)
                    val data: JSONArray = element.getJSONArray("server")
                    val recors: JSONObject = data.getJSONObject(0)

                    val checkst: String? = recors.getString("RESPONSESTATUS")
                    val checkmes :String = recors.getString("message")
                    // user_key must be present in every reply, success or not, since getString
                    // throws without it.
                    val key: String? = recors.getString("user_key")


                    // Success is decided by the exact message text, not by RESPONSESTATUS. Any
                    // other wording, even a different casing, shows the message as a toast and
                    // leaves the OTP dialog open for another try.
                    if(checkmes .equals( "Login Successfull")){

                        TokenInfo.setSharedPreferences(this@Login, AppInfo.login_key, key)

                        val intent = Intent(this, MainHomeActivity::class.java)
                        startActivity(intent)
                        finish()

                    }else{
                        val mdToast: MDToast = MDToast.makeText(this@Login, checkmes, 3, 2)
                        mdToast.setGravity(Gravity.TOP or Gravity.RIGHT, 0, 0)
                        mdToast.show()
                    }
                }catch (e:Exception){ PopupTools.hideProgreesDialog(this)
                    Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()
                }
            }
            val errorListener = Response.ErrorListener {
                PopupTools.hideProgreesDialog(this)


                System.out.println("ddddddd  "+it)

                Log.d("ERROR","could not resolve: "+it)
                Toast.makeText(this, "Error !!", Toast.LENGTH_LONG).show()

            }
            val request = ValidateOtpRequest(URL, user_key, otp_key, otp, responseListener, errorListener)

            queue.add(request)
            request.retryPolicy = ValidateOtpRetryPolicy()
        }catch (e: Exception){}
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the activity forwarded straight to the home screen, the queue was never created and
        // touching it would throw, hence the isInitialized guard; stop() halts the queue's
        // dispatchers.
        if (::queue.isInitialized) queue.stop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

}
