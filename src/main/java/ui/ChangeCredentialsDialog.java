package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.config.BaseDialog;
import app.config.Event;
import app.config.EventBus;
import cache.CachePrefs;
import app.task.CitizenEmailTask;
import app.task.CitizenPasswordTask;

import service.EventListener;
import service.ServiceError;

import app.biometric.BiometricSupport;

import com.brisk.jpay.R;
import com.renlatro.jpaymobileapp.common.ui.PasswordHintEditText;

import app.util.AppUtils;
import app.util.Session2;

import java.util.Observable;
import java.util.Observer;

import javax.crypto.Cipher;

/**
 * One dialog changes either the password or the username (email), chosen by ChangeMode. While
 * started it observes the EventBus so that a dismiss event can close it.
 */
public class ChangeCredentialsDialog extends BaseDialog implements Observer {

    // inicializaciones
    private LinearLayout passwordHintLayout;
    private Dialog dialog=null;
    private View rootView=null;
    private Button cancelButton=null;
    private Button okButton=null;
    private TextView titleView=null;
    private EditText currentPasswordField=null;
    private EditText newPasswordField=null;
    private EditText confirmPasswordField=null;
    private ChangeMode mode;
    private Activity activity=null;
    private String pendingPassword;
    private AlertDialog networkErrorDialog;
    private CitizenPasswordTask.CitizenPasswordListener passwordCallback=null;
    private CitizenEmailTask.CitizenEmailListener emailCallback=null;
    /**
     * Modos de cambio.
     */
    public enum ChangeMode
    {
        Password (0),Email(1);
        private int value;
        private ChangeMode(int value) {
            this.value = value;
        }
    }
    /**
     * Constructor de los datos.
     * @param context contexto para mostrar el dialogo BaseDialog
     * @param emailMode Tipo de modo dependiendo si es por mail o password
     */
    public ChangeCredentialsDialog(Context context, ChangeMode emailMode) {
        // usar su propio tema
        super(context, R.style.DialogTheme);  
        // The mode must be set before initDialog, because bindViews uses it to pick the new-value
        // field and labels. The context is cast to Activity, so any other Context type throws
        // ClassCastException.
        mode=emailMode;
        // establecer el activity
        activity=(Activity)context;
        // inicializar el dialogo
        initDialog();
        // establecer una referencia al dialogo
        dialog = this;
        // clase CitizenPasswordListener para manejar los errores
        passwordCallback = new CitizenPasswordTask.CitizenPasswordListener() {
            // Only network and timeout errors open the connection dialog. Any other service error,
            // or a null one, just hides the progress.
            @Override
            public void onServiceError(ServiceError error) {

                // ocultar el progreso
                hideProgressMessage();

                // verificar que el error no es nulo
                if (error != null) {

                    // mostrar el aviso de conexión si el error es de red o de tiempo de espera
                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                            error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {        
                        showNetworkError();
                    }  
                }
            }

            // en caso sea en error por string. 
            @Override
            public void onError(String response) {   
                // Displayable responses are shown as they are. All others go to the generic error
                // with the first password error code.
                hideProgressMessage();
                if (AppUtils.isDisplayableError(response)) {
                    showMessage(response);
                } else {
                    showError(context, ChangeCredentialsDialog.class.getSimpleName(),
                            context.getString(R.string.generic_ws_err), response, context.getString(R.string.generic_ws_err_code_password1));
                }
            }

            // en caso sea un exito
            @Override  
            public void onSuccess(String result)
            {
                // ocultar el progreso
                hideProgressMessage();
                // creación de un toast
                Toast.makeText(activity, "Change Password Success", Toast.LENGTH_SHORT).show();
                // luego de mostrar el toast, cierra el diálogo
                dialog.dismiss();
                // mostrar el progreso de carga
                showProgressMessage(activity.getString(R.string.loading));

                // guarda el password si hay sesión
                if(Session2.userProfile != null)
                {
                    // The result is stored as the new password only while a user session exists.
                    CachePrefs.savePassword(context, result);
                }

                // Biometric credentials are saved again only when biometrics are enabled and the
                // registered email matches the session user. The password entered must also equal
                // the session password.
                String registeredEmail = CachePrefs.getPrefString(getContext(), "REGISTERED_BIOMETRIC_EMAIL");
                // si el biometrico esta activo
                if (BiometricSupport.INSTANCE.isBiometricEnabled(getContext())
                        && !registeredEmail.isEmpty()
                        && registeredEmail.equals(Session2.userProfile.emailAddress)
                        && pendingPassword.equals(Session2.userProfile.memo) ) {
                    // actualizar las credenciales biométricas
                    saveBiometricCredentials(ChangeMode.Password, result);

                }
                hideProgressMessage();
            }
        };
        // clase CitizenEmailListener para manejar los errores por correo
        emailCallback = new CitizenEmailTask.CitizenEmailListener() {
            // This has the same error handling as the password listener. Only network and timeout
            // errors open the connection dialog.
            @Override
            public void onServiceError(ServiceError error) {

                hideProgressMessage();

                if (error != null) {

                    if (error.type == ServiceError.ErrorType.NO_NETWORK_ERROR ||
                            error.type == ServiceError.ErrorType.TIMEOUT_ERROR) {        
                        showNetworkError();
                    }  
                }
            }
            // Non-displayable responses use the second error code, so they can be told apart from
            // password failures.
            @Override
            public void onError(String response) {
                hideProgressMessage();
                if(AppUtils.isDisplayableError(response)) {
                    showMessage(response);
                } else {
                    showError(context, ChangeCredentialsDialog.class.getSimpleName(),
                            context.getString(R.string.generic_ws_err), response, context.getString(R.string.generic_ws_err_code_password2));
                }
            }

            @Override
            public void onSuccess(String result)
            {  

                hideProgressMessage();
                Toast.makeText(activity, "Change Email Success", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                showProgressMessage(activity.getString(R.string.loading));

                if(Session2.userProfile != null)
                {
                    // The result is stored as the new username only while a user session exists.
                    CachePrefs.saveUserName(context, result);
                }

                String registeredEmail = CachePrefs.getPrefString(getContext(), "REGISTERED_BIOMETRIC_EMAIL");
                // Unlike the password change, this needs only the registered email to match. No
                // password comparison is made.
                if (BiometricSupport
                        .INSTANCE.isBiometricEnabled(getContext())
                        && !registeredEmail.isEmpty()
                        && registeredEmail.equals(Session2.userProfile.emailAddress) ) {
                    saveBiometricCredentials(ChangeMode.Email, result);

                }
                hideProgressMessage();
            }
        };
    }
    /**
     * Muestra un progreso.
     * @param message Un String que contiene el mensaje que se mostrará.
     */
    private void showProgressMessage(String message) {
        // Progress is routed through the activity, and only when it implements EventListener.
        if (activity != null && !AppUtils.isNullOrEmpty(message)) {
            if (activity instanceof EventListener) {
                EventListener eventListener = (EventListener) activity;
                eventListener.showLoading("", message, true);

            }
        }  
    }
    /**
     * Cierra el indicador de progreso.
     */
    private void hideProgressMessage() {
        // verifica si el activity no es nulo 
        if (activity != null) {
            // verificar si el activity es del tipo EventListener
            if (activity instanceof EventListener) {
                // cast el activity como EventListener
                EventListener eventListener = (EventListener) activity;
                // remover el progreso
                eventListener.hideProgressDialog();
            }
        }
    }
    /**
     * Enlaza los botones de Aceptar y Cancelar con metodos que se ejecutan cuando los botones son presionados.
     */
    private void bindClickListeners() {  
        // función de llamada de la clase View.OnClickListener para el evento onClick en los botones.
        okButton.setOnClickListener(v -> onOkClicked(v));
        // Both buttons are wired here, so bindViews must find them first.
        cancelButton.setOnClickListener(v -> onCancelClicked(v));  
    }
    /**
     * Metodo enlace de los elementos de la vista (View).
     */
    private void bindViews() {
        // enlace con los id del xml
        okButton = (Button) rootView.findViewById(R.id.buttonOkId);  
        // In Password mode the new-value field is a PasswordHintEditText. The cast and init call
        // below depend on this same branch.
        cancelButton = (Button) rootView.findViewById(R.id.buttonCancelId);  
        titleView= (TextView) rootView.findViewById(R.id.textViewId);
        // buscar los campos de contraseña
        currentPasswordField=(EditText) rootView.findViewById(R.id.editTextCurrentPassword);
        currentPasswordField.setTypeface(Typeface.DEFAULT);
        if(mode==ChangeMode.Password) {
        newPasswordField =
                (PasswordHintEditText) rootView.findViewById(R.id.editTextNewPasswordHint);  }
        else {
            // enlace del campo nuevo sin indicaciones de contraseña
            newPasswordField=(EditText) rootView.findViewById(R.id.editTextNewPassword);	}

        newPasswordField.setVisibility(View.VISIBLE);
        newPasswordField.setTypeface(Typeface.DEFAULT);
        // enlace del campo de confirmación
        confirmPasswordField=(EditText) rootView.findViewById(R.id.editTextConfirmPassword);	
        confirmPasswordField.setTypeface(Typeface.DEFAULT);

        // enlace del layout de indicaciones de contraseña.
        passwordHintLayout = (LinearLayout) rootView.findViewById(R.id.password_hint_layout);
        
        // Long click is disabled on all three fields, which blocks the selection menu with copy
        // and paste.
        currentPasswordField.setLongClickable(false);
        newPasswordField.setLongClickable(false);
        confirmPasswordField.setLongClickable(false);
        
        bindClickListeners();
        if(mode==ChangeMode.Password) {
        ((PasswordHintEditText) newPasswordField).init(passwordHintLayout, currentPasswordField);
        }
        // In Email mode the first field shows the current email and cannot be focused. The other
        // two fields switch to email input.
        if (mode == ChangeMode.Email) {
            titleView.setText("Change Username");
            currentPasswordField.setText(Session2.userProfile.emailAddress);
            currentPasswordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            currentPasswordField.setFocusable(false);
            // quitar el hint de mail
            currentPasswordField.setHint("");
            // modificar el texto para nuevo mail
            newPasswordField.setHint("Enter new email");
            newPasswordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // modificar el texto para confirmación
            confirmPasswordField.setHint("Confirm new email");
            confirmPasswordField.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
    }
    /**
     * Método a ejecutar cuando se presiona el botón de Aceptar.
     * @param v la vista pulsada.
     */
    private void onOkClicked(View v) {

        // Without a session user nothing happens, because the tasks below need its userType.
        if (Session2.userProfile == null) {
            return;
        }
        // leer los campos
        String currentPassword_curr=currentPasswordField.getText().toString();
        String newPassword_curr=newPasswordField.getText().toString();
        String confirmPassword_curr=confirmPasswordField.getText().toString();
        Boolean valid = validateInputs(currentPassword_curr, newPassword_curr, confirmPassword_curr);
        
        if (valid) {
            
            // mostrar el progreso dentro del validado
            if(mode==ChangeMode.Password) {
                showProgressMessage("Changing Password...");
                CitizenPasswordTask task = new CitizenPasswordTask(passwordCallback, getContext());  
                // The task sends citizenId, oldPassword and newPassword as SetCitizenPassword's
                // existing, new and confirmed password, in that order.
                task.setCitizenId(currentPassword_curr);
                // This value is kept so that onSuccess can compare it with the session password
                // before updating the biometric credentials.
                pendingPassword = currentPassword_curr;
                task.setOldPassword(newPassword_curr);
                task.setNewPassword(confirmPassword_curr);  
                task.setSecurityType(Session2.userProfile.userId);  
                task.execute();  
            }
            else
            {
                showProgressMessage("Changing Username...");
                CitizenEmailTask task = new CitizenEmailTask(emailCallback, getContext());
                task.setCitizenId(currentPassword_curr);
                task.setEmail(newPassword_curr);
                task.setUserType(Session2.userProfile.userId);  
                task.execute();
            }
            
        }
    }  
    /**
     * Metodo que se ejecuta como accion de cancelar en el dialogo.
     * @param v la vista pulsada
     */
    private void onCancelClicked(View v) {  
        // Both modes dismiss the dialog after a toast that names the mode.
        if(mode==ChangeMode.Password) {
            Toast.makeText(activity, "Change Password - Cancelled", Toast.LENGTH_SHORT).show(); }
        else{
            Toast.makeText(activity, "Change Username - Cancelled", Toast.LENGTH_SHORT).show(); }
        dialog.dismiss();  
    }  

    /**
     * Valida los datos introducidos.
     * @param currentPassword valor actual
     * @param novaContrasenia valor nuevo
     * @param confirmPassword confirmación del valor nuevo
     * @return Un booleano que confirma si los datos son válidos.
     */
    private Boolean validateInputs(String currentPassword, String novaContrasenia, String confirmPassword) {
        

        // Password rules and their message ids come from AppUtils. Email mode needs both values to
        // be non-empty and to match exactly.
        if(mode==ChangeMode.Password) {

            if (!AppUtils.isPasswordValid(novaContrasenia, confirmPassword)) {
                int res = AppUtils.getPasswordErrorMessageId(novaContrasenia, confirmPassword);
                String passMessage = activity.getString(res);
                showMessage(passMessage);
                return false;
            }
        }
        else {

            if (AppUtils.isNullOrEmpty(currentPassword)) {
                String enterEmailAddress = activity.getString(R.string.enterEmailAddress);
                showMessage(enterEmailAddress);
                return false;
            }
            if (AppUtils.isNullOrEmpty(novaContrasenia)) {
                String enterEmailAddress = activity.getString(R.string.enter_new_email);
                showMessage(enterEmailAddress);
                return false;
            }
            
            // The match is case-sensitive, so two emails that differ only in case are rejected.
            if (!confirmPassword.equals(novaContrasenia)) {
                String confirmEmailAddress = activity.getString(R.string.different_email_confirm);
                showMessage(confirmEmailAddress);
                return false;
            }

        }
        return true;
    }
    /**
     * Metodo que cancela el dialogo de red
     * @param dialog dialog 
     * @param which boton pulsado
     */

    private void dismissNetworkDialog(DialogInterface dialog, int which) {
        // This cancels only the network dialog. The credentials dialog stays open.
        networkErrorDialog.cancel();
    }

    /**
     * Guarda las credenciales biometricas
     * @param changeMode Password o Email
     * @param value nuevo valor
     */
    public void saveBiometricCredentials(ChangeMode changeMode,String value) {
        String username;
        String password;

        // limpiar el email
        CachePrefs.putPrefString(getContext(),"REGISTERED_BIOMETRIC_EMAIL", "");

        BiometricSupport instance = BiometricSupport.INSTANCE;

        Cipher cipher = instance.getCipher();
        // In Password mode the username comes from prefs. In Email mode the password comes from
        // prefs.
        if(changeMode==ChangeMode.Password) {
            username = CachePrefs.getUserName(getContext());
            password = username.trim()+ "&!#&"+value;
        }
        else
        {
            username=value;
            String passwordActual = CachePrefs.getPassword(getContext());
            password = username.trim()+ "&!#&"+passwordActual;
        }


        // cifrar y almacenar las credenciales
        instance.saveEncryptedCredentials(instance.encrypt(password, cipher), getContext());
        // guardar el usuario
        CachePrefs.putPrefString(getContext(),"REGISTERED_BIOMETRIC_EMAIL",username);
    }

    /**
     * The keyboard is hidden after each message so that it does not cover the dialog text.
     */
    @Override  
    public void showMessage(String message) {  


        // mostrar el mensaje del diálogo
        super.showMessage(message);
        // ocultar el teclado
        AppUtils.hideKeyboard(activity);
    }


    /**
     * The observer is registered only between onStart and onStop, so events arriving while stopped
     * are ignored.
     */
    @Override  
    protected void onStart() {  


        // Comienzo del dialogo
        super.onStart();
        // añadir esto a los eventos
        EventBus.getInstance().addObserver(this);
    }  

    /**
     * Removing the observer on stop keeps the EventBus from holding on to a dialog that is no
     * longer shown.
     */
    @Override  
    protected void onStop() {  
        super.onStop();  
        EventBus.getInstance().deleteObserver(this);  
    }  

    /**
     * Inicializa la vista del dialogo
     */
    public void initDialog() {
        // obtiene la clase del layout
        LayoutInflater inflater = getLayoutInflater();
        // inflar el dialogo
        rootView = inflater.inflate(R.layout.dialog_change_password, null);  
        // anclar los view
        bindViews();
        // setear el view
        setContentView(rootView);
        // 310 dp is converted to pixels and rounded. At density 2.0 this gives 620.5, which
        // becomes 620.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int pt = (int)(310 * metrics.density + 0.5f);  
        getWindow().setLayout(pt, LayoutParams.WRAP_CONTENT);  
    }
    
    /**
     * Cierra el diálogo al recibir el evento de cierre.
     * @param observable sera el objecto del modelo Observable.
     * @param data El argumento del metodo <em>Observable.notifyObservers()</em>.
     */
    @Override  
    public void update(Observable observable, Object data) {  
        // data is cast to Event, so notifying with any other argument type throws
        // ClassCastException.
        if ("push.event.dismiss.dialog.changepassword".equals(((Event) data).name) && isShowing()) {  
            dismiss();
        }
    }  
    
    /**
     * Muestra que no hay conexión.
     */ 
    public void showNetworkError() {  

        // One network dialog is created and reused. It is shown again only when hidden, so
        // repeated errors never stack dialogs.
        if(networkErrorDialog==null) {  
            
            networkErrorDialog = new AlertDialog.Builder(getContext())
                    .setMessage(getContext().getString(R.string.lost_internet_connection_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes,
                            (dialog, which) -> {
                                dismissNetworkDialog(dialog, which);
                            })
                    .show();  
        } else if(!networkErrorDialog.isShowing()) {  
            networkErrorDialog.show();  

        }  
    }  
}
