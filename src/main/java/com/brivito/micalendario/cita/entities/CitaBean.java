/*
 * Holds one appointment request. The fifteen request strings are set only through the full
 * constructor and are read-only afterwards. The result flag, message and status are the only
 * fields with setters, and they stay false, null and 0 until set.
 */
package com.brivito.micalendario.cita.entities;

/**
 * An appointment request as the form fills it, and the outcome CitaController sets on it: the
 * server's result and message, and a FuncionJson status code.
 */
public class CitaBean {

	/**
	 * Every request field is a String, including edad and dia, and the bean does no parsing or
	 * checking of them.
	 */
	private String nombre, apellido, email, telefono, pais, departamento, distrito, edad, especialidad, dia, horario, comentario, tipoDispositivo, versionSo, causa;
	private boolean resultado;
	private String mensaje;
	private int status;

	/**
	 * This constructor leaves all fifteen request fields null, and since they have no setters,
	 * such a bean can only carry an outcome.
	 */
	public CitaBean() {
	}

	/**
	 * The fifteen arguments are positional and all Strings, so two swapped arguments still
	 * compile. Keep the order of the field list when calling it.
	 */
	public CitaBean(String nombre, String apellido, String email, String telefono, String pais, String departamento, String distrito, String edad, String especialidad, String dia, String horario, String comentario, String tipoDispositivo, String versionSo, String causa) {
		this.nombre = nombre;
		this.apellido = apellido;
		this.email = email;
		this.telefono = telefono;
		this.pais = pais;
		this.departamento = departamento;
		this.distrito = distrito;
		this.edad = edad;
		this.especialidad = especialidad;
		this.dia = dia;
		this.horario = horario;
		this.comentario = comentario;
		this.tipoDispositivo = tipoDispositivo;
		this.versionSo = versionSo;
		this.causa = causa;
	}

	public String getNombre() {
		return nombre;
	}

	public String getApellido() {
		return apellido;
	}

	public String getEmail() {
		return email;
	}

	public String getTelefono() {
		return telefono;
	}

	public String getPais() {
		return pais;
	}

	public String getDepartamento() {
		return departamento;
	}

	public String getDistrito() {
		return distrito;
	}

	public String getEdad() {
		return edad;
	}

	public String getEspecialidad() {
		return especialidad;
	}

	public String getDia() {
		return dia;
	}

	public String getHorario() {
		return horario;
	}

	public String getComentario() {
		return comentario;
	}

	public String getTipoDispositivo() {
		return tipoDispositivo;
	}

	public String getVersionSo() {
		return versionSo;
	}

	public String getCausa() {
		return causa;
	}

	public boolean isResultado() {
		return resultado;
	}

	public void setResultado(boolean resultado) {
		this.resultado = resultado;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
