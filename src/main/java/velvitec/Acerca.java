package velvitec;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Ventana "Acerca de" que el menú Ayuda de GUI abre dentro de su escritorio (JDesktopPane).
 */
public class Acerca extends javax.swing.JInternalFrame {

    public Acerca() {
        initComponents();
    }

    private void initComponents() {
        Label_programa = new JLabel();
        Label_micros = new JLabel();

        setClosable(true);
        setTitle("Acerca de");
        // Two rows and one column with a 10-pixel vertical gap, so each label added below takes
        // one row in the order it is added.
        getContentPane().setLayout(new GridLayout(2, 1, 0, 10));
        ((JComponent) getContentPane()).setBorder(BorderFactory.createEmptyBorder(15, 20, 15, 20));

        // 0 is SwingConstants.CENTER, which centres the text within its grid row.
        Label_programa.setHorizontalAlignment(0);
        Label_programa.setText("Calculadora de retardos de microcontroladores");
        getContentPane().add(Label_programa);

        Label_micros.setHorizontalAlignment(0);
        Label_micros.setText("Microcontroladores: PIC16, PIC18, Motorola y dsPIC30");
        getContentPane().add(Label_micros);

        // El tamaño se ajusta a las etiquetas y la ventana queda dentro del escritorio de la
        // ventana principal.
        pack();
        setLocation(40, 200);
    }

    private JLabel Label_micros;
    private JLabel Label_programa;
}
