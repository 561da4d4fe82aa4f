/*
 * Swing window that works out software delay loops for four microcontroller families and writes
 * the matching assembly routine. Radio buttons and combo boxes store the chosen chip, clock
 * divisor and unit scales in fields. Pressing Calcular parses the three text fields, turns
 * frequency and time into an ideal count of bus cycles, and dispatches on opcmicro to one of four
 * search methods. On success, each search stops at the first loop-counter combination whose
 * relative error is within the user's limit, leaves the counters in the shared fields i, j and k,
 * and calls MostrarValores. MostrarValores reads those fields and opcmicro to write the routine
 * into the text area. All of this, the long searches included, runs inside event handlers on the
 * Swing event thread.
 */
package velvitec;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Keeps both the user's settings and the results of the last calculation in instance fields, so
 * every handler and search method reads and writes the same state; the only parameter passed
 * between methods is the loop count given to MostrarValores.
 */
public class GUI extends javax.swing.JFrame {

    /**
     * Selected chip: 0 PIC16, 1 PIC18, 2 Motorola, 3 dsPIC30, set by the radio-button handlers;
     * the initial 0 agrees with the PIC16 button that initComponents preselects.
     */
    private int opcmicro = 0;
    
    /*divisor entre la frecuencia de reloj y la frecuencia de bus*/
    private int senalreloj = 4;
    /**
     * Multiplier from the typed frequency to hertz: 1000000 for MHz, 1000 for KHz; the default
     * matches the combo box's first entry.
     */
    private int escalafre = 1000000;//escala de MHz por defecto
    /**
     * Divisor from the typed delay to seconds: 1000000 for microseconds, 1000 for milliseconds, 1
     * for seconds; it starts at 1 because initComponents preselects seconds before the listener
     * exists, so no event ever sets it at start.
     */
    private int escalatie = 1;

    /**
     * Bus frequency in hertz, rebuilt on every Calcular press.
     */
    private double frecuencia_bus = 0;
    /**
     * Requested delay converted to seconds.
     */
    private double tiempo_retardo = 0;
    /**
     * Allowed relative error as a fraction (typed percent divided by 100), the bound every search
     * tests error_real against.
     */
    private double error_ideal = 0;
    /**
     * Relative error of the current candidate, |real − ideal| / ideal; after a successful search
     * it holds the accepted value shown in Label_error.
     */
    private double error_real = 0;
    /**
     * Ideal bus cycles = seconds × hertz, kept unrounded so the searches compare against the exact
     * target.
     */
    private double num_ciclos_ideales = 0;
    /**
     * Cycle count produced by the candidate counters currently being tried.
     */
    private double num_ciclos_reales = 0;

    /*las 3 variables corresponden a los ciclos de máquina que debe
     realizar el lazo*/
    private short i, j, k;
    /**
     * Also reused with the prefix Aux as the label of the loop body in every generated routine.
     */
    private String nombre_retardo;//nombre de la etiqueta en el código generado

    /**
     * Set only by calculodsPIC: false selects the single repeat form (8 + i cycles) and true the
     * do-loop form (10 + 2i cycles) in MostrarValores case 1.
     */
    private boolean opc2dsPIC1var;
    /**
     * Formats a fraction as a percent with four decimals, e.g. 0.006 becomes 0.6000%.
     */
    DecimalFormat formateador = new DecimalFormat("#0.0000%");

    /**
     * Builds every widget; the fields keep their declared defaults until a control changes them.
     */
    public GUI() {
        initComponents();

    }

    /**
     * PIC16 search over one, then two, then three nested loops. A tier is entered only when the
     * ideal count does not exceed that tier's largest count, and a tier that finds nothing within
     * tolerance falls through to the next. The return value is always 0; the outcome is visible
     * only through the text area and labels.
     */
    private int calculoPIC16() {

        // Largest single-loop count is 5 + 3·255 = 770. Example: 1 MHz bus and 500 µs give 500
        // ideal cycles; with 1% allowed, |5 + 3i − 500| ≤ 5 first holds at i = 164, so 497 cycles
        // and 0.6000% are shown even though i = 165 would hit 500 exactly.
        if (num_ciclos_ideales <= (5 + 3 * 255)) {// si los ciclos ideales son
            for (i = 1; i < 256; i++) {//iteraciones necesarias desde el codigo
                //hasta el minimo de iteraciones de un lazo anidado

                num_ciclos_reales = (5 + 3 * i);
                // With an ideal count of zero this is Infinity, which never passes the test below,
                // so the method ends with the failure message.
                error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                // Returning here leaves i at the accepted value; MostrarValores reads it from the
                // field rather than from a parameter.
                if (error_real <= error_ideal) {
                    MostrarValores(1);
                    Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                    Label_error.setText(formateador.format(error_real));
                    return 0;
                }
            }
        }
        // Two-loop limit 7 + 769·255 = 196102 cycles.
        if (num_ciclos_ideales <= (7 + (4 + 3 * 255) * 255)) {
            // j is the outer counter, so every i is tried for j = 1 before j grows; counts do not
            // rise steadily across the scan, and the first hit is the one with the smallest
            // workable j.
            for (j = 1; j < 256; j++) {
                for (i = 1; i < 256; i++) {
                    // i = j = 1 gives 14 cycles; i = 255 with j = 1 gives 776.
                    num_ciclos_reales = (7 + (4 + 3 * i) * j);
                    error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                    if (error_real <= error_ideal) {
                        MostrarValores(2);//la función necesita el número de lazos
                        Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                        Label_error.setText(formateador.format(error_real));
                        return 0;
                    }
                }
            }
        }

        // Three-loop limit 9 + (769·255 + 4)·255 = 50005254 cycles; above it no tier runs and only
        // the failure message appears.
        if (num_ciclos_ideales <= (9 + ((4 + 3 * 255) * 255 + 4) * 255)) {
            // When nothing matches, up to 255³ (about 16.6 million) candidates are evaluated
            // before the handler returns.
            for (k = 1; k < 256; k++) {
                for (j = 1; j < 256; j++) {
                    for (i = 1; i < 256; i++) {
                        // i = j = k = 1 gives 9 + (7 + 4) = 20 cycles, the smallest three-loop
                        // count.
                        num_ciclos_reales = (9 + ((4 + 3 * i) * j + 4) * k);
                        error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                        if (error_real <= error_ideal) {
                            MostrarValores(3);//la función necesita el número de lazos
                            Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                            Label_error.setText(formateador.format(error_real));
                            return 0;
                        }
                    }
                }
            }
        }
        // Reached when no tier met the limit; the result labels stay blank because the button
        // handler cleared them, and i, j, k keep the values their loops ended with.
        Area_codigo.setText("Error no logrado por favor cambie los valores");
        return 0;
    }

    /**
     * Same tiered search as calculoPIC16, with PIC18 cycle costs 6 + 3i, 8 + (5 + 3i)·j and 10 +
     * ((5 + 3i)·j + 5)·k.
     */
    private int calculoPIC18() {

        // Single-loop limit 6 + 765 = 771.
        if (num_ciclos_ideales <= (6 + 3 * 255)) {// si los ciclos ideales son
            for (i = 1; i < 256; i++) {//iteraciones necesarias desde el codigo
                //hasta el minimo de iteraciones de un lazo anidado

                num_ciclos_reales = (6 + 3 * i);
                error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                if (error_real <= error_ideal) {
                    MostrarValores(1);
                    Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                    Label_error.setText(formateador.format(error_real));
                    return 0;
                }
            }
        }
        // Two-loop limit 8 + 770·255 = 196358.
        if (num_ciclos_ideales <= (8 + (5 + 3 * 255) * 255)) {
            for (j = 1; j < 256; j++) {
                for (i = 1; i < 256; i++) {
                    num_ciclos_reales = (8 + (5 + 3 * i) * j);
                    error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                    if (error_real <= error_ideal) {
                        MostrarValores(2);//la función necesita el número de lazos
                        Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                        Label_error.setText(formateador.format(error_real));
                        return 0;
                    }
                }
            }
        }

        // Three-loop limit 10 + (196350 + 5)·255 = 50070535.
        if (num_ciclos_ideales <= (10 + ((5 + 3 * 255) * 255 + 5) * 255)) {
            for (k = 1; k < 256; k++) {
                for (j = 1; j < 256; j++) {
                    for (i = 1; i < 256; i++) {
                        num_ciclos_reales = (10 + ((5 + 3 * i) * j + 5) * k);
                        error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                        if (error_real <= error_ideal) {
                            MostrarValores(3);//la función necesita el número de lazos
                            Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                            Label_error.setText(formateador.format(error_real));
                            return 0;
                        }
                    }
                }
            }
        }
        Area_codigo.setText("Error no logrado por favor cambie los valores");
        return 0;
    }

    /**
     * Same tiered search for opcmicro 2, with costs 13 + 5i, 17 + (10 + 5i)·j and 21 + ((10 +
     * 5i)·j + 10)·k.
     */
    private int calculoMotorola() {

        // Single-loop limit 13 + 5·255 = 1288.
        if (num_ciclos_ideales <= (13 + 5 * 255)) {// si los ciclos ideales son
            for (i = 1; i < 256; i++) {//iteraciones necesarias desde el codigo
                //hasta el minimo de iteraciones de un lazo anidado

                num_ciclos_reales = (13 + 5 * i);
                error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                if (error_real <= error_ideal) {
                    MostrarValores(1);
                    Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                    Label_error.setText(formateador.format(error_real));
                    return 0;
                }
            }
        }
        // Two-loop limit 17 + 1285·255 = 327692.
        if (num_ciclos_ideales <= (17 + (10 + 5 * 255) * 255)) {
            for (j = 1; j < 256; j++) {
                for (i = 1; i < 256; i++) {
                    num_ciclos_reales = (17 + (10 + 5 * i) * j);
                    error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                    if (error_real <= error_ideal) {
                        MostrarValores(2);//la función necesita el número de lazos
                        Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                        Label_error.setText(formateador.format(error_real));
                        return 0;
                    }
                }
            }
        }

        // Three-loop limit 21 + (327675 + 10)·255 = 83559696.
        if (num_ciclos_ideales <= (21 + ((10 + 5 * 255) * 255 + 10) * 255)) {
            for (k = 1; k < 256; k++) {
                for (j = 1; j < 256; j++) {
                    for (i = 1; i < 256; i++) {
                        num_ciclos_reales = (21 + ((10 + 5 * i) * j + 10) * k);
                        error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                        if (error_real <= error_ideal) {
                            MostrarValores(3);//la función necesita el número de lazos
                            Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                            Label_error.setText(formateador.format(error_real));
                            return 0;
                        }
                    }
                }
            }
        }
        Area_codigo.setText("Error no logrado por favor cambie los valores");
        return 0;
    }

    /**
     * dsPIC30 search with counters from 0 to 16383 and only one- and two-loop forms. Unlike the
     * other three searches it writes no message when every tier fails, so the text area stays as
     * the button handler cleared it.
     */
    private int calculodsPIC() {
        /*Como la arquitectura del registro REPEAT se veda tanto en el
         primer como en el segundo retardo se deben repetir instrucciones
         dependiendo del valor del REPEAT
         si es 1 se repiten 2 instrucciones, si es 2 se repiten 3; en este caso
         se incluye el nop que simula el comportamiento del repeat*/
        if (num_ciclos_ideales <= 16391) {

            // Counters start at 0 here, so the smallest count is 8; 100 ideal cycles at 0% error
            // give i = 92.
            for (i = 0; i < 16384; i++) {//hasta el minimo de iteraciones de un lazo anidado

                num_ciclos_reales = (8 + (i));
                error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                if (error_real <= error_ideal) {
                    // Records which single-loop form matched, so MostrarValores case 1 writes the
                    // repeat-only routine.
                    opc2dsPIC1var = false;
                    MostrarValores(1);
                    Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                    Label_error.setText(formateador.format(error_real));
                    return 0;
                }
            }
        }
        // Second single-loop form reaches 10 + 2·16383 = 32776 cycles; it is also tried when the
        // first range fit but no i met the tolerance.
        if (num_ciclos_ideales <= 32776) {

            for (i = 0; i < 16384; i++) {//hasta el minimo de iteraciones de un lazo anidado

                // Totals here are always even, so an odd ideal count at 0% error never matches in
                // this form and moves on to the two-loop tier.
                num_ciclos_reales = (10 + 2 * (i));
                error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                if (error_real <= error_ideal) {
                    // Selects the do-loop routine in MostrarValores case 1.
                    opc2dsPIC1var = true;
                    MostrarValores(1);
                    Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                    Label_error.setText(formateador.format(error_real));
                    return 0;
                }
            }
        }

        // Limit 8 + 16387·16384 = 268484616 cycles; the nested scan may test about 268 million
        // candidates.
        if (num_ciclos_ideales <= (8 + (16383 + 4) * (16384))) {
            for (j = 0; j < 16384; j++) {
                for (i = 0; i < 16384; i++) {
                    // With j = 0 the body counts once, so the smallest two-loop total is 8 + 4 =
                    // 12.
                    num_ciclos_reales = (8 + ((i + 4) * (j + 1)));
                    error_real = Math.abs(num_ciclos_reales - num_ciclos_ideales) / num_ciclos_ideales;

                    if (error_real <= error_ideal) {
                        MostrarValores(2);//la función necesita el número de lazos
                        Label_ciclos_reales.setText(Integer.toString((int) num_ciclos_reales));
                        Label_error.setText(formateador.format(error_real));
                        return 0;
                    }
                }
            }
        }

        // Reached after a failed search or when the ideal count exceeds the two-loop limit;
        // nothing is written.
        return 0;
    }

    /**
     * num_lazos is the number of nested loops (1 to 3). The generated code depends on opcmicro and on
     * the i, j, k and opc2dsPIC1var values the last search left behind. Case 3 has no dsPIC
     * branch, because calculodsPIC never asks for 3 loops.
     */
    private void MostrarValores(int num_lazos) {
        switch (num_lazos) {
            case (1):
                // setText replaces any earlier routine; every later line is appended to it.
                Area_codigo.setText(nombre_retardo + ":" + "\n");
                // PIC16 and PIC18 share the same instruction text; they differ only in the cycle
                // formulas their searches use.
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tmovlw ." + i + "\n");
                    Area_codigo.append("\tmovwf aux1" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tmov #" + i + "T" + ",aux1" + "\n");
                } else if (opcmicro == 3) {
                    Area_codigo.append("\tmov #" + i + "" + ",W0" + "\n");
                    // Repeat form: the routine ends here, and the break skips the shared Aux label
                    // and tail below.
                    if (!opc2dsPIC1var) {
                        Area_codigo.append("\trepeat W0" + "\n");
                        Area_codigo.append("\tnop" + "\n");
                        Area_codigo.append("\treturn" + "\n");
                        break;
                    } else {
                        // Do-loop form: it targets the Aux label appended next and continues into
                        // the shared tail.
                        Area_codigo.append("\tdo W0,Aux" + nombre_retardo + "\n");
                        Area_codigo.append("\tnop" + "\n");
                    }
                }
                // Loop-body label reached by every path except the dsPIC repeat-only one.
                Area_codigo.append("Aux" + nombre_retardo + ":" + "\n");
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tdecfsz aux1,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\treturn" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tdbnz aux1,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\trts" + "\n");
                } else if (opcmicro == 3) {
                    Area_codigo.append("\tnop" + "\n");
                    Area_codigo.append("\treturn" + "\n");
                }

                break;
            case (2):
                // Two-loop routine: the inner count i goes to aux1 and the outer count j to aux2.
                Area_codigo.setText(nombre_retardo + ":" + "\n");
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tmovlw ." + i + "\n");
                    Area_codigo.append("\tmovwf aux1" + "\n");
                    Area_codigo.append("\tmovlw ." + j + "\n");
                    Area_codigo.append("\tmovwf aux2" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tmov #" + i + "T" + ",aux1" + "\n");
                    Area_codigo.append("\tmov #" + j + "T" + ",aux2" + "\n");
                } else if (opcmicro == 3) {//el explicit dec se repite dos instruciones de más la segunda
                    //dado que se usa esta para hallar el número de iteraciones
                    Area_codigo.append("\tmov #" + j + "" + ",W0" + "\n");
                    // W0 is loaded twice: first with j for the do count, then with i for the
                    // repeat inside the body.
                    Area_codigo.append("\tdo W0,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\tmov #" + i + "" + ",W0" + "\n");
                    Area_codigo.append("\trepeat W0" + "\n");
                    Area_codigo.append("\tnop" + "\n");
                }
                Area_codigo.append("Aux" + nombre_retardo + ":" + "\n");
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tdecfsz aux1,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    // Reloads aux1 with i before aux2 is decremented, so each outer pass again
                    // runs i inner passes.
                    Area_codigo.append("\tmovlw ." + i + "\n");
                    Area_codigo.append("\tmovwf aux1" + "\n");
                    Area_codigo.append("\tdecfsz aux2,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\treturn" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tdbnz aux1,Aux" + nombre_retardo + "\n");
                    // Motorola equivalent of the reload, followed by a nop before the outer dbnz.
                    Area_codigo.append("\tmov #" + i + "T" + ",aux1" + "\n");
                    Area_codigo.append("\tnop" + "\n");
                    Area_codigo.append("\tdbnz aux2,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\trts" + "\n");
                } else if (opcmicro == 3) {
                    Area_codigo.append("\tnop" + "\n");
                    Area_codigo.append("\treturn" + "\n");
                }

                break;
            case (3):
                // Three-loop routine: i, j, k go to aux1, aux2, aux3, and each exhausted inner
                // counter is reloaded before its outer counter is decremented.
                Area_codigo.setText(nombre_retardo + ":" + "\n");
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tmovlw ." + i + "\n");
                    Area_codigo.append("\tmovwf aux1" + "\n");
                    Area_codigo.append("\tmovlw ." + j + "\n");
                    Area_codigo.append("\tmovwf aux2" + "\n");
                    Area_codigo.append("\tmovlw ." + k + "\n");
                    Area_codigo.append("\tmovwf aux3" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tmov #" + i + "T" + ",aux1" + "\n");
                    Area_codigo.append("\tmov #" + j + "T" + ",aux2" + "\n");
                    Area_codigo.append("\tmov #" + k + "T" + ",aux3" + "\n");
                }
                // Both families jump back to this single label from every loop level.
                Area_codigo.append("Aux" + nombre_retardo + ":" + "\n");
                if (opcmicro == 0 || opcmicro == 1) {
                    Area_codigo.append("\tdecfsz aux1,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\tmovlw ." + i + "\n");
                    Area_codigo.append("\tmovwf aux1" + "\n");
                    Area_codigo.append("\tdecfsz aux2,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    // Reloads aux2 with j before the outermost counter aux3 is decremented.
                    Area_codigo.append("\tmovlw ." + j + "\n");
                    Area_codigo.append("\tmovwf aux2" + "\n");
                    Area_codigo.append("\tdecfsz aux3,f" + "\n");
                    Area_codigo.append("\tgoto Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\treturn" + "\n");
                } else if (opcmicro == 2) {
                    Area_codigo.append("\tdbnz aux1,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\tmov #" + i + "T" + ",aux1" + "\n");
                    Area_codigo.append("\tnop" + "\n");
                    Area_codigo.append("\tdbnz aux2,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\tmov #" + j + "T" + ",aux2" + "\n");
                    Area_codigo.append("\tnop" + "\n");
                    Area_codigo.append("\tdbnz aux3,Aux" + nombre_retardo + "\n");
                    Area_codigo.append("\trts" + "\n");
                }
                break;
        }
    }

    /**
     * Creates every widget, wires each control to its handler and places the panels on Escritorio;
     * it must run before any handler, since all handlers use these fields.
     */
    private void initComponents() {
        optMicro = new ButtonGroup();
        Escritorio = new JDesktopPane();
        PanelMicros = new JPanel();
        jLabel1 = new JLabel();
        optPIC16 = new JRadioButton();
        optPIC18 = new JRadioButton();
        optMotorola = new JRadioButton();
        optdsPIC = new JRadioButton();
        jScrollPane1 = new JScrollPane();
        Area_codigo = new JTextArea();
        PanelInformaciones = new JPanel();
        Label_titulo_ciclos_ideales = new JLabel();
        Label_titulo_ciclos_reales = new JLabel();
        Label_titulo_error = new JLabel();
        Label_ciclos_ideales = new JLabel();
        Label_ciclos_reales = new JLabel();
        Label_error = new JLabel();
        PanelAdicionales = new JPanel();
        Label_titulo_retardo = new JLabel();
        Text_nombre_retardo = new JTextField();
        PanelOpcionesRetardo = new JPanel();
        optFrecuencia = new JComboBox<>();
        optRangoFrecuencia = new JComboBox<>();
        TextFrecuencia = new JTextField();
        LabelRetardo = new JLabel();
        optRetardo = new JComboBox<>();
        TextRetardo = new JTextField();
        LabelError = new JLabel();
        TextError = new JTextField();
        BotonCalcular = new JButton();
        jMenuBar1 = new JMenuBar();
        jMenu2 = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Closing the window ends the program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Calculadora de retardos de microcontroladores");

        Escritorio.setBackground(new Color(240, 240, 240));

        PanelMicros.setLayout(new GridBagLayout());

        jLabel1.setText("MICROCONTROLADOR");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.insets = new Insets(0, 0, 0, 20);
        PanelMicros.add(jLabel1, gridBagConstraints);

        // optMicro makes the four chip buttons mutually exclusive.
        optMicro.add(optPIC16);
        // Preselected to agree with opcmicro's initial 0; its listener is attached only
        // afterwards, so no handler runs here.
        optPIC16.setSelected(true);
        optPIC16.setText("PIC16");
        optPIC16.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optPIC16ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 12);
        PanelMicros.add(optPIC16, gridBagConstraints);

        optMicro.add(optPIC18);
        optPIC18.setText("PIC18");
        optPIC18.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optPIC18ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        PanelMicros.add(optPIC18, gridBagConstraints);

        optMicro.add(optMotorola);
        optMotorola.setText("Motorola");
        optMotorola.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optMotorolaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        PanelMicros.add(optMotorola, gridBagConstraints);

        optMicro.add(optdsPIC);
        optdsPIC.setText("dsPIC30");
        optdsPIC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optdsPICActionPerformed(evt);
            }
        });
        PanelMicros.add(optdsPIC, new GridBagConstraints());

        // Escritorio places children only by their bounds, so each panel gets setBounds before it
        // is added.
        PanelMicros.setBounds(0, 0, 520, 23);
        Escritorio.add(PanelMicros, JLayeredPane.DEFAULT_LAYER);

        Area_codigo.setColumns(20);
        Area_codigo.setRows(5);
        // The scroll pane wraps the text area so long generated routines can be scrolled.
        jScrollPane1.setViewportView(Area_codigo);

        jScrollPane1.setBounds(10, 149, 270, 340);
        Escritorio.add(jScrollPane1, JLayeredPane.DEFAULT_LAYER);

        PanelInformaciones.setLayout(new GridBagLayout());

        Label_titulo_ciclos_ideales.setText("Ciclos de bus Ideales:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.ipadx = 21;
        PanelInformaciones.add(Label_titulo_ciclos_ideales, gridBagConstraints);

        Label_titulo_ciclos_reales.setText("Ciclos de bus Reales:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 24;
        PanelInformaciones.add(Label_titulo_ciclos_reales, gridBagConstraints);

        Label_titulo_error.setText("Error calculado:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 50;
        PanelInformaciones.add(Label_titulo_error, gridBagConstraints);

        Label_ciclos_ideales.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 9;
        PanelInformaciones.add(Label_ciclos_ideales, gridBagConstraints);

        Label_ciclos_reales.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        PanelInformaciones.add(Label_ciclos_reales, gridBagConstraints);

        Label_error.setText("-");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        PanelInformaciones.add(Label_error, gridBagConstraints);

        PanelInformaciones.setBounds(280, 170, 258, 88);
        Escritorio.add(PanelInformaciones, JLayeredPane.DEFAULT_LAYER);

        PanelAdicionales.setLayout(new GridLayout(2, 1));

        Label_titulo_retardo.setHorizontalAlignment(SwingConstants.CENTER);
        Label_titulo_retardo.setText("Nombre del retardo");
        PanelAdicionales.add(Label_titulo_retardo);

        Text_nombre_retardo.setHorizontalAlignment(SwingConstants.CENTER);
        Text_nombre_retardo.setText("Retardo");
        PanelAdicionales.add(Text_nombre_retardo);

        PanelAdicionales.setBounds(330, 300, 154, 77);
        Escritorio.add(PanelAdicionales, JLayeredPane.DEFAULT_LAYER);

        // Nine cells filled row by row: frequency type, unit and value; delay label, unit and
        // value; error label, value and the Calcular button.
        PanelOpcionesRetardo.setLayout(new GridLayout(3, 3));

        // Index 0 (clock) makes senalreloj 4 and index 1 (bus) makes it 1; the default index 0
        // matches the field's initial value.
        optFrecuencia.setModel(new DefaultComboBoxModel<>(new String[]{"Frecuencia de reloj", "Frecuencia de bus"}));
        optFrecuencia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optFrecuenciaActionPerformed(evt);
            }
        });
        PanelOpcionesRetardo.add(optFrecuencia);

        // Index 0 (MHz) gives escalafre 1000000 and index 1 (KHz) gives 1000.
        optRangoFrecuencia.setModel(new DefaultComboBoxModel<>(new String[]{"MHz", "KHz"}));
        optRangoFrecuencia.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optRangoFrecuenciaActionPerformed(evt);
            }
        });
        PanelOpcionesRetardo.add(optRangoFrecuencia);
        PanelOpcionesRetardo.add(TextFrecuencia);

        LabelRetardo.setFont(new Font("Tahoma", Font.BOLD, 12));
        LabelRetardo.setText("Tiempo del retardo:");
        PanelOpcionesRetardo.add(LabelRetardo);

        optRetardo.setModel(new DefaultComboBoxModel<>(new String[] {"microsegundos", "milisegundos", "segundos"}));
        // Selecting seconds before the listener exists keeps escalatie's initial 1 consistent with
        // what is shown.
        optRetardo.setSelectedIndex(2);
        optRetardo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                optRetardoActionPerformed(evt);
            }
        });
        PanelOpcionesRetardo.add(optRetardo);
        PanelOpcionesRetardo.add(TextRetardo);

        LabelError.setFont(new Font("Tahoma", Font.BOLD, 12));
        LabelError.setText("Error Maximo (%):");
        PanelOpcionesRetardo.add(LabelError);
        PanelOpcionesRetardo.add(TextError);

        BotonCalcular.setText("Calcular");
        BotonCalcular.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BotonCalcularActionPerformed(evt);
            }
        });
        PanelOpcionesRetardo.add(BotonCalcular);

        PanelOpcionesRetardo.setBounds(0, 30, 520, 110);
        Escritorio.add(PanelOpcionesRetardo, JLayeredPane.DEFAULT_LAYER);

        jMenu2.setText("Ayuda");

        jMenuItem1.setText("Acerca de");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu2.add(jMenuItem1);

        jMenuBar1.add(jMenu2);

        setJMenuBar(jMenuBar1);

        // Escritorio stretches horizontally with the frame and keeps a fixed height of 505 pixels.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(Escritorio, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(Escritorio, GroupLayout.PREFERRED_SIZE, 505, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // Sizes the frame to the preferred sizes set above.
        pack();
    }

    /**
     * Routes the next Calcular to calculoPIC16.
     */
    private void optPIC16ActionPerformed(ActionEvent evt) {
        opcmicro = 0;
    }

    private void optPIC18ActionPerformed(ActionEvent evt) {
        opcmicro = 1;
    }

    /**
     * Divisor applied to the typed frequency: 4 when it is the clock, 1 when it is already the bus
     * frequency.
     */
    private void optFrecuenciaActionPerformed(ActionEvent evt) {
        if (optFrecuencia.getSelectedIndex() == 0) {
            senalreloj = 4;
        } else {
            senalreloj = 1;
        }
    }

    private void optMotorolaActionPerformed(ActionEvent evt) {
        opcmicro = 2;
    }

    /**
     * Only the two combo entries exist, so any index other than 0 means KHz.
     */
    private void optRangoFrecuenciaActionPerformed(ActionEvent evt) {
        if (optRangoFrecuencia.getSelectedIndex() == 0) {
            escalafre = 1000000;
        } else {
            escalafre = 1000;
        }
    }

    /**
     * Index 0 is microseconds, 1 milliseconds and anything else seconds.
     */
    private void optRetardoActionPerformed(ActionEvent evt) {
        if (optRetardo.getSelectedIndex() == 0) {
            escalatie = 1000000;
        } else if (optRetardo.getSelectedIndex() == 1) {
            escalatie = 1000;
        } else {
            escalatie = 1;
        }
    }

    /**
     * One full calculation: parse the inputs, convert them to an ideal cycle count and hand off to
     * the chosen chip's search, which fills the results itself.
     */
    private void BotonCalcularActionPerformed(ActionEvent evt) {
        // Clearing first keeps a failed search from showing the previous run's cycles and error.
        Label_ciclos_reales.setText("");
        Label_error.setText("");
        try {
            // escalafre / senalreloj is integer division done before the multiply: MHz with clock
            // gives 1000000 / 4 = 250000, so 4 typed becomes a 1000000 Hz bus; KHz with clock
            // gives 250. Both divide exactly.
            frecuencia_bus = Double.parseDouble(TextFrecuencia.getText()) * (escalafre / senalreloj);
            // Delay in seconds, e.g. 500 with microseconds becomes 0.0005.
            tiempo_retardo = Double.parseDouble(TextRetardo.getText()) / escalatie;
            // Typed percent to fraction: 1 becomes 0.01.
            error_ideal = Double.parseDouble(TextError.getText()) / 100;
        
        // An empty name falls back to Retardo, the text the field starts with.
        if (Text_nombre_retardo.getText().isEmpty()) {
            nombre_retardo = "Retardo";
        } else {
            nombre_retardo = Text_nombre_retardo.getText();
        }

        
            // For example 0.0005 s × 1000000 Hz = 500 ideal cycles.
            num_ciclos_ideales = tiempo_retardo * frecuencia_bus;

            // The shown value is truncated toward zero, so 499.9 appears as 499.
            Label_ciclos_ideales.setText(Integer.toString((int) num_ciclos_ideales));
            // Cleared so a dsPIC search that finds nothing shows no old routine.
            Area_codigo.setText("");

            switch (opcmicro) {
            case 0:
                calculoPIC16();
                break;
            case 1:
                calculoPIC18();
                break;
            case 2:
                calculoMotorola();
                break;
            case 3:
                calculodsPIC();
                break;
            default:
                System.out.println("Error en la selección del mocrocontrolador");
                break;
        }
            // Prints the counters as the last loop that ran left them, which after a failed scan
            // are past their ranges.
            System.out.println("i: " + i + " j: " + j + " k: " + k);
        } catch (NumberFormatException e) {
            // Any of the three numeric fields being empty or not a number ends here; the name
            // field is never parsed.
            Label_ciclos_ideales.setText("");
            Area_codigo.setText("Digite valores correctos en los campos");            
        }
    }

    /**
     * Each click creates a new Acerca and adds it to Escritorio, so repeated clicks add further
     * instances; pack() then re-sizes the frame.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        Acerca acerca = new Acerca();
        Escritorio.add(acerca);
        acerca.setVisible(true);
        pack();
    }

    /**
     * Routes the next Calcular to calculodsPIC, the only search that sets opc2dsPIC1var.
     */
    private void optdsPICActionPerformed(ActionEvent evt) {
        opcmicro = 3;
    }

    /**
     * Creates and shows the frame on the Swing event thread through invokeLater.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new GUI().setVisible(true);
            }
        });
    }

    /**
     * Receives both the generated routine and the messages, including failure and input-error
     * text.
     */
    private JTextArea Area_codigo;
    private JButton BotonCalcular;
    private JDesktopPane Escritorio;
    private JLabel LabelError;
    private JLabel LabelRetardo;
    private JLabel Label_ciclos_ideales;
    private JLabel Label_ciclos_reales;
    private JLabel Label_error;
    private JLabel Label_titulo_ciclos_ideales;
    private JLabel Label_titulo_ciclos_reales;
    private JLabel Label_titulo_error;
    private JLabel Label_titulo_retardo;
    private JPanel PanelAdicionales;
    private JPanel PanelInformaciones;
    private JPanel PanelMicros;
    private JPanel PanelOpcionesRetardo;
    private JTextField TextError;
    private JTextField TextFrecuencia;
    private JTextField TextRetardo;
    private JTextField Text_nombre_retardo;
    private JLabel jLabel1;
    private JMenu jMenu2;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JScrollPane jScrollPane1;
    private JComboBox<String> optFrecuencia;
    private ButtonGroup optMicro;
    private JRadioButton optMotorola;
    private JRadioButton optPIC16;
    private JRadioButton optPIC18;
    private JComboBox<String> optRangoFrecuencia;
    private JComboBox<String> optRetardo;
    private JRadioButton optdsPIC;
}
