/*
 * Sends an appointment request to the service and turns the outcome into a CitaBean that carries a
 * FuncionJson status code. datosCitaServer is the entry point: it checks connectivity, builds the
 * request with createJsonCita and posts it through citaDatos. It then maps the result to
 * REQUEST_OK, REQUEST_ERROR_OK, REQUEST_ERROR_CONEXION or REQUEST_ERROR_WIFI.
 */
package com.brivito.micalendario.cita.controller;

import android.content.Context;
import android.util.Log;

import com.brivito.dsbframework.util.CommonUtilities;
import com.brivito.micalendario.cita.entities.CitaBean;
import com.brivito.micalendario.controller.FuncionJson;

import org.json.JSONException;
import org.json.JSONObject;

public class CitaController {

	private static final String TAG = "CitaController";
	
	private Context context;

	public CitaController(Context context) {
		this.context = context;
	}
	
	/**
	 * Copies the bean's fields into the request keys the service expects, and identificador is
	 * always sent as a fixed string. Returns null if building the object throws JSONException.
	 */
	private JSONObject createJsonCita(CitaBean datos) {
		JSONObject jsonParams = null;
		try {

			jsonParams = new JSONObject();
			jsonParams.put("nombres", datos.getNombre());
			jsonParams.put("apellidos", datos.getApellido());
			jsonParams.put("correo", datos.getEmail());
			jsonParams.put("telefono", datos.getTelefono());
			jsonParams.put("pais", datos.getPais());
			jsonParams.put("departamento", datos.getDepartamento());
			jsonParams.put("identificador", "0000");
			jsonParams.put("distrito", datos.getDistrito());
			jsonParams.put("fechanacimiento", datos.getEdad());
			jsonParams.put("servicio", datos.getEspecialidad());
			jsonParams.put("fecha", datos.getDia());
			jsonParams.put("hora", datos.getHorario());
			jsonParams.put("comentario", datos.getComentario());
			jsonParams.put("tipo_dispositivo", datos.getTipoDispositivo());
			jsonParams.put("version_so", datos.getVersionSo());
			jsonParams.put("motivo", datos.getCausa());
			
			Log.e("json Cita", jsonParams + "");

		} catch (JSONException e) {
			Log.e(TAG+"-createJsonCita", e.toString());
			jsonParams = null;
		}
		return jsonParams;
	}

	/**
	 * Posts the JSON and reads status.error and status.mensaje from the reply; resultado is true
	 * when error is false. Returns null when the reply cannot be parsed or has no status object,
	 * but returns a partly filled bean if error or mensaje is missing.
	 */
	private CitaBean citaDatos(JSONObject jsonCita) {
		JSONObject jsonResponseStatus;
		CitaBean cita = null;
		String jsonMensajesFinal =  FuncionJson.enviarCita(jsonCita);
		
		try {
            
			jsonResponseStatus = new JSONObject(jsonMensajesFinal);
			jsonResponseStatus = jsonResponseStatus.getJSONObject("status");

			cita = new CitaBean();
			cita.setResultado(!(jsonResponseStatus.getBoolean("error")));
			cita.setMensaje(jsonResponseStatus.getString("mensaje"));
			Log.w("No se muestra: ", cita.getMensaje());

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cita;
	}

	public CitaBean datosCitaServer(CitaBean citaBean){
		try {
			if (CommonUtilities.isOnline(context))
			{
				CitaBean cita = null;
				cita = citaDatos(createJsonCita(citaBean));
				
				
				// On a null result the connection-error status is set on the caller's bean, and
				// that bean is the one returned.
				if (cita==null) {
					cita = new CitaBean();
					citaBean.setStatus(FuncionJson.REQUEST_ERROR_CONEXION);
					
				} else if (cita.isResultado()) {	
					cita.setStatus(FuncionJson.REQUEST_OK);
					citaBean = cita;
				} else {
					
					// The server answered but flagged an error: for example, error true gives
					// resultado false and REQUEST_ERROR_OK, and the server's mensaje is kept.
					cita.setStatus(FuncionJson.REQUEST_ERROR_OK);
					citaBean = cita;
					
				}
			} else {
				CitaBean cita = new CitaBean();
				cita.setStatus(FuncionJson.REQUEST_ERROR_WIFI);
				
				
				citaBean = cita;
			}
		} catch (Exception e) {
			// Any exception during the exchange is reported as a connection error rather than
			// propagated.
			Log.e(TAG + "-loginUsuarioServer", e.toString());
			CitaBean cita = new CitaBean();
			cita.setStatus(FuncionJson.REQUEST_ERROR_CONEXION);
			
			citaBean = cita;
		}
		return citaBean;
	}
	
}
