/*
 * Holds the details of one selected inmate, which are passed in through setInmateData, and shows
 * the available relationship photos. Once a photo is picked, it pushes the register-inmate menu
 * built from those details. It makes no backend requests, so its response callbacks are empty.
 */
package app.presenter;

import com.renlatro.jpaymobileapp.events.FennoTiaResponseDataEvent;
import com.renlatro.jpaymobileapp.events.eControllerEvent;
import com.renlatro.jpaymobileapp.models.soapobjects.JPayInmateInfo;

import app.util.AppUtils;

import java.util.ArrayList;

import app.screens.RelationshipFragment;
import app.screens.ScreenId;

public class InmateInfoPresenter extends BaseController {

    /**
     * Raw list passed straight through to the host; showPhotos skips it when it is null or empty.
     */
    private ArrayList photos;

    private JPayInmateInfo inmateInfo;
    private String facility;
    private String inmateId;
    private int age;
    private ScreenId gender;
    private String title;

    // region private method
    private void pushInfoFragment(String photoName) {
        // Every stored field goes into the menu, so setInmateData must run before a photo is
        // selected.
        sendRequest(
                eControllerEvent.PUSH_FRAGMENT,
                ((RelationshipFragment) host).buildRegisterInmateMenu(inmateInfo, facility, inmateId, age, photoName, gender, title)
        );
    }
    // endregion

    // region public methods for view
    public void onPhotoSelected(String photoName) {
        // An empty or null name pushes nothing.
        if(AppUtils.isEmpty(photoName)) {
            // Early out if no photo was selected
            return;
        }

        pushInfoFragment(photoName);
    }

    public void showPhotos() {
        if(photos != null && photos.size() != 0) {
            ((RelationshipFragment) host).updateRelationships(photos);
        }
    }

    public void setInmateData(JPayInmateInfo inmateInfo,
                              ArrayList photos,
                              String facility,
                              String inmateId,
                              int age,
                              ScreenId gender,
                              String title) {
        this.inmateInfo = inmateInfo;
        this.photos = photos;
        this.facility = facility;
        this.inmateId = inmateId;
        this.age = age;
        this.gender = gender;
        this.title = title;
    }
    // endregion

    @Override
    public ControllerEvent[] getEventTypes() {
        // An empty array: this presenter declares no event types.
        return new ControllerEvent[0];
    }

    @Override
    public void onResponseErrorHandled(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void onBackendResult(FennoTiaResponseDataEvent e) {

    }

    @Override
    public void onResponseLoaded(FennoTiaResponseDataEvent e) {

    }
}
