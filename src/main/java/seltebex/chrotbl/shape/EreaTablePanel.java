/*
 * Shows an area-table model as a colored grid. A narrow side table lists row names, a center table
 * holds one period per header and row, and a legend above lists the model's distinct periods. A
 * single ColorMap is shared by the legend labels and the cell renderer, so a period gets the same
 * color in both places. The two tables sit in separate scroll panes that share one vertical scroll
 * bar, so their rows stay aligned. init must build the side table before the center table, because
 * createCenterTable also sets the side table's column width.
 */
package seltebex.chrotbl.shape;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import seltebex.TinyColorIterator;
import seltebex.TinyDefaultColorIterator;
import seltebex.chrotbl.book.areaTable.EreaTablePaper;
import seltebex.chrotbl.primitive.PrimitivePeriod;
import seltebex.swing.TinyTable;

public class EreaTablePanel extends JPanel {
    private static final long serialVersionUID = 1L;
 
    private EreaTablePaper _model;
    private JScrollPane _sideScrollPane = new JScrollPane();
    private TinyTable _centerTable;
    private JScrollPane _centerScrollPane = new JScrollPane();
    private TinyTable _sideTable;
    
    /**
     * Colors are handed out on first request: legend labels ask during init, and cells ask when
     * they are painted.
     */
    ColorMap _colorMap = new ColorMap();
    
    public EreaTablePanel( EreaTablePaper model ) {
        this._model = model;
        
        init();
    }
    private void init() {
        this.setLayout(new BorderLayout());
        
        this.add(this._sideScrollPane,BorderLayout.WEST);
        
        this.add(_centerScrollPane,BorderLayout.CENTER);
        // Gives the center pane the side pane's vertical scroll bar, so one bar moves both tables
        // and keeps their rows aligned.
        _centerScrollPane.setVerticalScrollBar( _sideScrollPane.getVerticalScrollBar());
        
        createSideTable();
        _sideScrollPane.getViewport().add(_sideTable);
        
        // The minimum, maximum and preferred sizes all pin the side column at 60 pixels wide,
        // leaving the rest of the width to the center table.
        _sideScrollPane.setMinimumSize( new Dimension(60,100) );
        _sideScrollPane.setMaximumSize( new Dimension(60,100) );
        
        _sideScrollPane.setPreferredSize( new Dimension(60,100) );
        
        createCenterTable();
        _centerScrollPane.getViewport().add(_centerTable);
        
        // Keyの表示
        JPanel northPanel = new JPanel();
        this.add(northPanel,BorderLayout.NORTH);
        // The labels use the same ColorMap as the cells, so each legend entry matches the color of
        // its period's cells.
        for( int i = 0;i < this._model.getDataUniqueSize();i++ ) {
            PrimitivePeriod period = this._model.getDataUnique(i);
            JLabel label = new JLabel(period.getName());
            label.setBackground(_colorMap.getColor(period));
            label.setOpaque(true);
            northPanel.add(label);
        }
    }
    
    private void createCenterTable() {
        this._centerTable = new TinyTable( _model.getHeaderArray() , true , false , false );
        _centerTable.setDefaultRenderer(Object.class,new CellRenderer(_colorMap));
        _centerTable.getTableHeader().setDefaultRenderer( new HeaderRenderer() );
        for( int row = 0;row < _model.getRowSize();row++ ) {
            _centerTable.addRow();
            for( int head = 0;head < _model.getHeaderSize();head++ ) { 
                PrimitivePeriod period = _model.getPeriod(head,row);
                // Empty grid cells stay null, and the cell renderer paints them white.
                if( period == null )
                    continue;
                _centerTable.setValueAt( period, row, head );
            }
        }
        for( int head = 0;head < _model.getHeaderSize();head++ ) {
            // Narrow 10-pixel columns make each cell a thin color strip, and the vertically
            // stacked header text fits this width.
            _centerTable.getColumnModel().getColumn(head).setPreferredWidth(10);
        }
        this._sideTable.getColumnModel().getColumn(0).setPreferredWidth(56);
    }
    private void createSideTable() {
        this._sideTable = new TinyTable( new String[]{ "期間" } );
        _sideTable.getTableHeader().setDefaultRenderer( new HeaderRenderer() );
        for( int row = 0;row < _model.getRowSize();row++ ) {
            _sideTable.addRow();
            _sideTable.setValueAt(_model.getRow(row).getName(), row, 0 );
        }
        this._sideTable.getColumnModel().getColumn(0).setPreferredWidth(56);
    }
    /**
     * Hands out the iterator's next color for each new key and reuses that color afterwards.
     * PrimitivePeriod does not override equals, so keys match by identity.
     */
    private static class ColorMap {
        private Map _map = new HashMap();
        private TinyColorIterator _colors = new TinyDefaultColorIterator();
        public ColorMap() {
        }
        public Color getColor(Object object) {
            if( _map.containsKey(object)) {
                return (Color)_map.get(object);
            }
            Color color = _colors.get();
            _map.put(object,color);
            return color;
        }
    }
    private static class CellRenderer extends JLabel implements TableCellRenderer {
        private static final long serialVersionUID = 1L;
        ColorMap _colorMap;
        public CellRenderer(ColorMap colorMap) {
            this._colorMap = colorMap;
            this.setOpaque(true);
        }
        /**
         * Ignores selection and focus: the cell shows only its period's color, and its text is
         * never set.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if( value == null ) {
                this.setBackground(Color.WHITE);
                return this;
            }
            Color color = this._colorMap.getColor(value);
            this.setBackground(color);
            return this;
        }
    }
    private static class HeaderRenderer extends JTextArea implements TableCellRenderer {
        private static final long serialVersionUID = 1L;

        public HeaderRenderer() {
            Font font = new Font( "Sans-serif",Font.PLAIN,10 );
            this.setFont(font);
            this.setBorder(BorderFactory.createRaisedBevelBorder());
            // Sizes the header one character wide and ten lines tall, which is 10 by 100 pixels
            // for this 10-point font.
            this.setPreferredSize(new Dimension(font.getSize(),font.getSize() * 10) );
            this.setBackground(Color.LIGHT_GRAY);
        }
        public Component getTableCellRendererComponent(
                JTable table, 
                Object value, 
                boolean isSelected, 
                boolean hasFocus, 
                int row, 
                int column
                ) {
            if( value == null ) 
                this.setText("");
            else {
                // Puts each character on its own line to stack the name vertically, so "ABC"
                // becomes A, B and C on three lines.
                StringBuffer sb = new StringBuffer();
                String s = value.toString();
                for( int i = 0;i < s.length();i++ ) {
                    sb.append( s.subSequence(i,i + 1) + "\n" );
                }
                this.setText(sb.toString());
            }
            return this;
        }
        
    }
}
